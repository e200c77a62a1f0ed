/*
 * Holds one activity's id, label, image URL and start and end strings, filled once through the
 * nested Builder and read through getters. Only the clickable flag can change after construction,
 * and it starts false because the Builder does not carry it.
 */
package com.obvorio.beta.modules.main.entity;

public class AtivitisEntity {
	private String id;
	private String name;
	private String imageurl;
	private String start;
	private String end;

	private boolean isClickable;
	
	public void setClickable(boolean isClickable){
		this.isClickable=isClickable;
	}
	
	public boolean getClickable(){
		return isClickable;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	/**
	 * Package-private, so code outside this package gets instances only from Builder.build.
	 */
	AtivitisEntity(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.imageurl = builder.imageurl;
		this.start = builder.start;
		this.end = builder.end;
	}

	public static class Builder {
		private String id;
		private String name;
		private String imageurl;
		private String start;
		private String end;

		public Builder setStart(String start) {
			this.start = start;
			return this;
		}

		public Builder setEnd(String end) {
			this.end = end;
			return this;
		}

		public Builder setId(String id) {
			this.id = id;
			return this;
		}

		public Builder setLabel(String label) {
			this.name = label;
			return this;
		}

		public AtivitisEntity build() {
			return new AtivitisEntity(this);
		}

		public Builder setImgurl(String imgurl) {
			this.imageurl = imgurl;
			return this;
		}

	}

}
