package com.obvorio.contract;

import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;

import java.util.List;

public interface CategoryContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadCategories(String parentId);

	void loadSubCategories(String parentId);

	/**
	 * Top-level and sub-category lists arrive through separate calls.
	 */
	interface CategoryCallback
	{
		void onCategoriesLoaded(List<CategoryResult> datas);
		void onSubCategoriesLoaded(List<CategorySubResult> subResults);
	}
}
