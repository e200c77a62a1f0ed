/*
 * Holds one product hit from a search, with numeric fields typed as int and double, unlike the
 * all-string ProductDetail.
 */
package com.obvorio.model;

public class SearchResult {

	public int platformId;
	public String name;
	public String brandCode;
	public String brandName;
	public String catalogId;
	public double price;
	public double originPrice;
	public int sellCount;
	public int stock;
	public String picture;
	public String tpProductId;
	public int sortOrder;
	public String productId;
	public int status;


	/**
	 * Prints numbers bare and strings quoted, so a hit priced 12.5 with stock 3 shows as
	 * price=12.5, stock=3 next to name='...'.
	 */
	@Override
	public String toString() {
		return "SearchResult{" +
				"platformId=" + platformId +
				", name='" + name + '\'' +
				", brandCode='" + brandCode + '\'' +
				", brandName='" + brandName + '\'' +
				", catalogId='" + catalogId + '\'' +
				", price=" + price +
				", originPrice=" + originPrice +
				", sellCount=" + sellCount +
				", stock=" + stock +
				", picture='" + picture + '\'' +
				", tpProductId='" + tpProductId + '\'' +
				", sortOrder=" + sortOrder +
				", productId='" + productId + '\'' +
				", status=" + status +
				'}';
	}
}
