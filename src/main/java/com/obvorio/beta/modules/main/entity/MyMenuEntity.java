/*
 * Menu item with an int id, a label and an int image value, built through the nested Builder but
 * still changeable through setters. The image value is an int here, set with setImgurl.
 */
package com.obvorio.beta.modules.main.entity;

public class MyMenuEntity {
	private int id;
	private String name;
	private int imageurl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return name;
	}

	public void setLabel(String label) {
		this.name = label;
	}

	public int getImageurl() {
		return imageurl;
	}

	public void setImageurl(int imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * Package-private, so outside code builds instances through Builder.build.
	 */
	MyMenuEntity(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.imageurl = builder.imageurl;
	}

	public static class Builder {
		private int id;
		private String name;
		private int imageurl;

		public int getId() {
			return id;
		}

		public Builder setId(int id) {
			this.id = id;
			return this;
		}

		public String getLabel() {
			return name;
		}

		public Builder setLabel(String label) {
			this.name = label;
			return this;
		}

		public MyMenuEntity build() {
			return new MyMenuEntity(this);
		}

		public Builder setImgurl(int imgurl) {
			this.imageurl = imgurl;
			return this;
		}

	}

}
