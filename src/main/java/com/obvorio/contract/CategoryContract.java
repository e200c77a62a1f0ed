package com.obvorio.contract;

import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;

import java.util.List;

public interface CategoryContract
{
	/**
	 * Top-level and sub-category lists arrive through separate calls.
	 */
	interface CategoryCallback
	{
		void onCategoriesLoaded(List<CategoryResult> datas);
		void onSubCategoriesLoaded(List<CategorySubResult> subResults);
	}
}
