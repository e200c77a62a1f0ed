/*
 * Describes one column or tab entry by name, identifier, string index, title-tab membership and a
 * required flag. Instances come from the Builder or the public constructor, stay changeable
 * through setters, and can be copied with clone.
 */
package com.obvorio.beta.modules.main.entity;

import java.io.Serializable;

public class ColumnDataEntity implements Serializable, Cloneable {
	private String name;// 名称
	private String identify;
	private String index;
	private boolean inTitleTab;
	private boolean must;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public boolean isInTitleTab() {
		return inTitleTab;
	}

	public void setInTitleTab(boolean inTitleTab) {
		this.inTitleTab = inTitleTab;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	public ColumnDataEntity(Builder builder) {
		this.name = builder.name;
		this.identify = builder.identify;
		this.index = builder.index;
		this.inTitleTab = builder.inTitleTab;
		this.must = builder.must;
	}

	@Override
	public ColumnDataEntity clone() {
		ColumnDataEntity entity = null;
		try {
			entity = (ColumnDataEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public static class Builder {
		private String name;
		private String identify;
		private String index;
		private boolean inTitleTab;
		private boolean must;

		public ColumnDataEntity build() {
			return new ColumnDataEntity(this);
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setIdentify(String identify) {
			this.identify = identify;
			return this;
		}

		public Builder setIndex(String index) {
			this.index = index;
			return this;
		}

		public Builder setInTitleTab(boolean inTitleTab) {
			this.inTitleTab = inTitleTab;
			return this;
		}

		public Builder setMust(boolean must) {
			this.must = must;
			return this;
		}
	}
}
