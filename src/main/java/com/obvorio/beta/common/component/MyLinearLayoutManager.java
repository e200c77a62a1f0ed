package com.obvorio.beta.common.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The vertical list layout of the beta lists. It measures all its items when the list is
 * wrap_content inside a scrolling parent (MyNestScrollView).
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context) {
		super(context);
	}

	/**
	 * type is the showcase type of the home list being laid out; every type is laid out the same
	 * way.
	 */
	public MyLinearLayoutManager(Context context, int type) {
		super(context);
	}

	/**
	 * The beta adapters inflate their rows without a parent, so each row gets these params: the
	 * list's full width (LinearLayoutManager's own default would wrap the row's content).
	 */
	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
	}
}
