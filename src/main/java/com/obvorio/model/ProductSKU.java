package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

/**
 * One variant of a product. quantity starts at 1, so a new or deserialized SKU counts as one unit
 * unless the payload sets it.
 */
public class ProductSKU implements Serializable {

	public String id;
	/**
	 * 商品id
	 */
	public String productId;
	/**
	 * 商品名称
	 */
	public String skuName;
	/**
	 * sku商品价格
	 */
	public String price;
	/**
	 * 原价
	 */
	public String originPrice;
	/**
	 * 图片
	 */
	public String picture;
	/**
	 * 热销量
	 */
	public String sellCount;
	/**
	 * 库存
	 */
	public String stock;
	/**
	 * 第三方skuid
	 */
	public String thirdSkuid;
	/**
	 * 更新时间
	 */
	public String updateTime;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 产品关联的skuid
	 */
	public String skuId;
	public String product;
	/**
	 * 计数
	 */
	public int quantity = 1;
	/**
	 * The promotion type of this SKU, if any (read by SkuDialog1).
	 */
	public String activityType;
	/**
	 * "attribute":sku属性集合
	 */
	public List<ProductAttributeForSKU> attribute;

}
