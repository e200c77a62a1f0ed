package com.obvorio.contract;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;

public interface TabContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void loadTemplates();

	interface TabCallback
	{
		/**
		 * Fragments are keyed by int, and titles come as a separate array.
		 */
		void onTabsLoaded(SparseArrayCompat<Fragment> fragments, String[] tabTitles);
		void onTabsReset();
	} 
}
