/*
 * Serializable container for a gallery or commodity item: image sources, size, flags, tree and
 * category identifiers, names and contents in plain and En-suffixed variants, and a selection
 * value. It holds no logic. Each field has a get/set pair that stores the argument unchanged, null
 * included.
 */
package com.obvorio.beta.modules.main.entity;

import java.io.Serializable;

public class GalleryEntity implements Serializable {
	/**
	 * An int image resource kept apart from the img and imgurl strings; nothing here chooses
	 * between them.
	 */
	private int imgres;
	private String img;
	private String imgurl;
	/**
	 * The height accessors are getHeigh and setHeigh, spelled like the field, and neither size has
	 * a unit or range enforced.
	 */
	private int width;
	private int heigh;
	private boolean hot;
	private String id;
	private String url;
	private String TreeCode;
	private String ParentId;
	private String Thumbnails;
	private String CommodityCategoryId;
	private String PubDate;
	private String CategoryName;
	private String CategoryNameEn;
	private String CommodityName;
	private String CommodityNameEn;
	private String CommodityNumber;
	private String CommodityContent;
	private String CommodityContentEn;
	private String CommodityId;
	private String content;
	/**
	 * Stored as a double with no unit applied here.
	 */
	private double downloadsize;

	/**
	 * An int rather than a boolean, defaulting to 0; setSelect accepts any value.
	 */
	private int select = 0;

	/**
	 * The accessor pair is spelled ImgUrl while the field is imgurl, so callers use getImgUrl and
	 * setImgUrl.
	 */
	public void setImgUrl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgUrl() {
		return imgurl;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setImgres(int imgres) {
		this.imgres = imgres;
	}

	public int getImgres() {
		return imgres;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}

	public int getHeigh() {
		return heigh;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setDownloadsize(double downloadsize) {
		this.downloadsize = downloadsize;
	}

	public double getDownloadsize() {
		return downloadsize;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTreeCode(String TreeCode) {
		this.TreeCode = TreeCode;
	}

	public String getTreeCode() {
		return TreeCode;
	}
	
	public void setParentId(String ParentId) {
		this.ParentId = ParentId;
	}

	public String getParentId() {
		return ParentId;
	}
	
	public void setThumbnails(String Thumbnails) {
		this.Thumbnails = Thumbnails;
	}

	public String getThumbnails() {
		return Thumbnails;
	}
	
	public void setCommodityCategoryId(String CommodityCategoryId) {
		this.CommodityCategoryId = CommodityCategoryId;
	}

	public String getCommodityCategoryId() {
		return CommodityCategoryId;
	}
	
	public void setPubDate(String PubDate) {
		this.PubDate = PubDate;
	}

	public String getPubDate() {
		return PubDate;
	}
	
	public void setCategoryName(String CategoryName) {
		this.CategoryName = CategoryName;
	}

	public String getCategoryName() {
		return CategoryName;
	}
	
	public void setCategoryNameEn(String CategoryNameEn) {
		this.CategoryNameEn = CategoryNameEn;
	}

	public String getCategoryNameEn() {
		return CategoryNameEn;
	}
	
	public void setCommodityName(String CommodityName) {
		this.CommodityName = CommodityName;
	}

	public String getCommodityName() {
		return CommodityName;
	}
	
	public void setCommodityNameEn(String CommodityNameEn) {
		this.CommodityNameEn = CommodityNameEn;
	}

	public String getCommodityNameEn() {
		return CommodityNameEn;
	}
	
	public void setCommodityNumber(String CommodityNumber) {
		this.CommodityNumber = CommodityNumber;
	}

	public String getCommodityNumber() {
		return CommodityNumber;
	}
	
	public void setCommodityContent(String CommodityContent) {
		this.CommodityContent = CommodityContent;
	}

	public String getCommodityContent() {
		return CommodityContent;
	}
	
	public void setCommodityContentEn(String CommodityContentEn) {
		this.CommodityContentEn = CommodityContentEn;
	}

	public String getCommodityContentEn() {
		return CommodityContentEn;
	}
	
	public void setCommodityId(String CommodityId) {
		this.CommodityId = CommodityId;
	}

	public String getCommodityId() {
		return CommodityId;
	}
	
	
	

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

}
