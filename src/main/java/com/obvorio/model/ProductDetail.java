/*
 * Carries the full data for one product page: identity, pricing, stock and sales figures, brand
 * and warehouse codes, descriptive text, the promotion, and three lists for SKUs, key-value
 * attributes and picture addresses. Prices, stock and counts are all strings, so any arithmetic on
 * them must parse them first.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetail implements Serializable {

	public String id;
	/**
	 * 商品id
	 */
	public String productId;
	/**
	 * 商品名称
	 */
	public String name;
	/**
	 * 商品简介
	 */
	public String introduce;
	/**
	 * 商品价格
	 */
	public String price;
	/**
	 * 原价
	 */
	public String originPrice;
	/**
	 * A single picture address, kept apart from the pictureUrls list below; nothing in this class
	 * relates the two.
	 */
	public String picture;
	/**
	 * Status is held as a string; its possible values are not defined in this class.
	 */
	public String status;
	/**
	 * 类目id
	 */
	public String catalogId;
	/**
	 * 全类目名称集合
	 */
	public String fullCategoryName;
	/**
	 * 热销量
	 */
	public String sellCount;
	/**
	 * 库存
	 */
	public String stock;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 品牌编号
	 */
	public String brandCode;
	/**
	 * 品牌名称
	 */
	public String brandName;
	/**
	 * 仓库编号
	 */
	public String warehouseCode;
	/**
	 * 平台id
	 */
	public String platformId;
	/**
	 * 第三方产品Id
	 */
	public String tpProductId;
	/**
	 * 更新时间
	 */
	public String updateTime;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 图文详情
	 */
	public String imageTextDetail;
	/**
	 * 排序
	 */
	public String sortOrder;
	/**
	 * 包邮门槛
	 */
	public String freightFreeThreshold;
	/**
	 * 供应商
	 */
	public Object supplier;
	/**
	 * The promotion the product is in, if any (read by ActivityHelper and SkuDialog1).
	 */
	public ProductActivity activity;

	/**
	 * Each ProductSKU carries its own price, originPrice, stock and a quantity that starts at 1,
	 * separate from the product-level values above.
	 */
	public List<ProductSKU> sku;
	/**
	 *   键值对 属性
	 */
	public List<ProductAttribute> attribute;
	public List<String> pictureUrls;

	/**
	 * Lists every field except activity, quoting strings and printing the three lists through
	 * their own toString, so SKU entries appear in Object's default ClassName@hash form because
	 * ProductSKU defines no toString.
	 */
	@Override
	public String toString() {
		return "ProductDetail{" +
				"id='" + id + '\'' +
				", productId='" + productId + '\'' +
				", name='" + name + '\'' +
				", introduce='" + introduce + '\'' +
				", price='" + price + '\'' +
				", originPrice='" + originPrice + '\'' +
				", picture='" + picture + '\'' +
				", status='" + status + '\'' +
				", catalogId='" + catalogId + '\'' +
				", fullCategoryName='" + fullCategoryName + '\'' +
				", sellCount='" + sellCount + '\'' +
				", stock='" + stock + '\'' +
				", title='" + title + '\'' +
				", brandCode='" + brandCode + '\'' +
				", brandName='" + brandName + '\'' +
				", warehouseCode='" + warehouseCode + '\'' +
				", platformId='" + platformId + '\'' +
				", tpProductId='" + tpProductId + '\'' +
				", updateTime='" + updateTime + '\'' +
				", createTime='" + createTime + '\'' +
				", imageTextDetail='" + imageTextDetail + '\'' +
				", sortOrder='" + sortOrder + '\'' +
				", freightFreeThreshold='" + freightFreeThreshold + '\'' +
				", supplier=" + supplier +
				", sku=" + sku +
				", attribute=" + attribute +
				", pictureUrls=" + pictureUrls +
				'}';
	}
}
