/*
 * Collected-product record built once through the nested Builder. Name, image, price, source and
 * source logo are read back through getters, while select and canselect are view state changed
 * with setters afterwards.
 */
package com.obvorio.beta.modules.main.entity;

import java.util.ArrayList;

public class CollectEntity {
	private int id;
	private String name;
	private String imageurl;
	private String price;
	private String from;
	private String productId;
	private String fromlogourl;
	private ArrayList<String> sizes;

	/**
	 * Both flags start false on every built entity because the constructor does not copy the
	 * Builder's select and canselect values.
	 */
	private boolean select;
	private boolean canselect;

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

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getPrice() {
		return price;
	}

	public String getFrom() {
		return from;
	}

	public String getFromlogourl() {
		return fromlogourl;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isCanselect() {
		return canselect;
	}

	public void setCanselect(boolean canselect) {
		this.canselect = canselect;
	}

	/**
	 * Package-private; outside this package, instances come only from Builder.build.
	 */
	CollectEntity(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.imageurl = builder.imageurl;
		this.price = builder.price;
		this.from = builder.from;
		this.productId = builder.productId;
		// Stores the caller's list reference, so later changes to that list show through this
		// entity.
		this.sizes = builder.sizes;
		this.fromlogourl = builder.fromlogourl;
	}

	/**
	 * Chained setters return the Builder except setCanselect, which returns void and so must be
	 * called as a separate statement.
	 */
	public static class Builder {
		private int id;
		private String name;
		private String imageurl;
		private String price;
		private String from;
		private String productId;
		private String fromlogourl;
		private ArrayList<String> sizes;
		private boolean select;
		private boolean canselect;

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

		public CollectEntity build() {
			return new CollectEntity(this);
		}

		public Builder setImgurl(String imgurl) {
			this.imageurl = imgurl;
			return this;
		}

		public Builder setPrice(String price) {
			this.price = price;
			return this;
		}

		public Builder setFrom(String from) {
			this.from = from;
			return this;
		}

		public Builder setFromlogourl(String fromlogourl) {
			this.fromlogourl = fromlogourl;
			return this;
		}

		public Builder setProductId(String productId) {
			this.productId = productId;
			return this;
		}

		public Builder setSizes(ArrayList<String> sizes) {
			this.sizes = sizes;
			return this;
		}

		public Builder setSelect(boolean select) {
			this.select = select;
			return this;
		}

		public void setCanselect(boolean canselect) {
			this.canselect = canselect;
		}

	}

}
