/*
 * Describes one template component by type, title, icon and items, with a briefProductList that
 * starts as an empty ArrayList on construction and that toString leaves out, unlike items.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateDetailComponent implements Serializable{

	/**
	 * 组件类型
	 */
	public String type;
	/**
	 * 组件名称
	 */
	public String title;
	/**
	 * 地址图标
	 */
	public String icon;
	public List<ComponentItem> items;

	/**
	 * 存储解析数据
	 */
	public List<BriefProductInfo> briefProductList = new ArrayList<>();

	@Override
	public String toString() {
		return "{" +
				"type='" + type + '\'' +
				", title='" + title + '\'' +
				", icon='" + icon + '\'' +
				", items=" + items  +
				'}';
	}
}
