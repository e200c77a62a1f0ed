/*
 * Holds a template title and its list of components; toString prints the components through their
 * own brace-wrapped toString.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

/**
 * TemplateDetail
 */

public class TemplateDetail implements Serializable {


	/**
	 * 标题
	 */
	public String title;
	/**
	 * 组件
	 */
	public List<TemplateDetailComponent> components;

	@Override
	public String toString() {
		return "TemplateDetail{" +
				"title='" + title + '\'' +
				", components=" + components +
				'}';
	}
}
