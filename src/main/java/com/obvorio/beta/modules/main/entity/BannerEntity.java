/*
 * Serializable banner record holding an image URL, a target web URL and an int image resource,
 * with an equality-style compareTo.
 */
package com.obvorio.beta.modules.main.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BannerEntity implements Serializable, Comparable<BannerEntity> {
	private static final long serialVersionUID = 1L;

	private String imageURL;
	private String webURL;
	private int imgres;
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getWebURL() {
		return webURL;
	}
	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}
	@Override
	public String toString() {
		return "BannerEntity [imageURL=" + imageURL + ", webURL=" + webURL
				+ "]";
	}
	@Override
	public int compareTo(BannerEntity another) {
		int rlt = -1;
		if(!TextUtils.isEmpty(getImageURL()) && !TextUtils.isEmpty(another.getImageURL())){
			if(getImageURL().equals(another.getImageURL())){
				rlt = 0;
			}
		}else if(getImageURL() == null && another.getImageURL() == null){
			rlt = 0;
		}
		
		if(!TextUtils.isEmpty(getWebURL()) && !TextUtils.isEmpty(another.getWebURL())){
			if(getWebURL().equals(another.getWebURL())){
				rlt = 0;
			}else{
				rlt = -1;
			}
		}else if(getWebURL() == null && another.getWebURL() == null){
			rlt = 0;
		}else{
			rlt = -1;
		}
		
		return rlt;
	}
	public int getImgres() {
		return imgres;
	}
	public void setImgres(int imgres) {
		this.imgres = imgres;
	}
	
}
