/*
 * Holds one cart item as text fields plus two flags, valid and isSelected;
 * ShoppingCartInfo.getSelectedCart keeps an item only when both are true. Both default to false,
 * so that filter removes an item whose data never set them.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ShoppingCartItemDetail implements Serializable{

	/**
	 * 购物车项目id
	 */
	public String id;
	/**
	 * 购物车项目id(购物车项)
	 */
	public String cartDetailId;
	/**
	 * 购物车id
	 */
	public String cartId;
	/**
	 * 商品id
	 */
	public String productId;
	/**
	 * 商品属性
	 */
	public String productAttr;
	/**
	 * skuid
	 */
	public String skuId;
	/**
	 * 商品名称
	 */
	public String productName;
	/**
	 * 商品价格
	 */
	public String price;
	/**
	 * 商品数量
	 */
	public String quantity;
	/**
	 * 商品图片
	 */
	public String picture;
	/**
	 * sku信息
	 */
	public String sku;
	/**
	 * 商品属性
	 */
	public String attribute;
	/**
	 * 更新时间
	 */
	public String updateTime;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 库存
	 */
	public String stock;
	/**
	 * 是否已失效
	 */
	public boolean valid;
	/**
	 * 失效原因
	 */
	public String reason;

	/**
	 * 是否已经选择
	 */
	public boolean isSelected;

	/**
	 * Dumps every field in declaration order inside braces with no class name; numbers such as
	 * price and quantity are strings and so appear quoted, for example quantity='2'.
	 */
	@Override
	public String toString() {
		return "{" +
				"id='" + id + '\'' +
				", cartDetailId='" + cartDetailId + '\'' +
				", cartId='" + cartId + '\'' +
				", productId='" + productId + '\'' +
				", productAttr='" + productAttr + '\'' +
				", skuId='" + skuId + '\'' +
				", productName='" + productName + '\'' +
				", price='" + price + '\'' +
				", quantity='" + quantity + '\'' +
				", picture='" + picture + '\'' +
				", sku='" + sku + '\'' +
				", attribute='" + attribute + '\'' +
				", updateTime='" + updateTime + '\'' +
				", createTime='" + createTime + '\'' +
				", stock='" + stock + '\'' +
				", valid=" + valid +
				", reason='" + reason + '\'' +
				", isSelected=" + isSelected +
				'}';
	}
}
