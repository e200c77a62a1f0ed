package com.obvorio.beta.common.component;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid layout of the beta product lists, spanCount columns.
 */
public class MyGridLayoutManager extends GridLayoutManager {

	public MyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
