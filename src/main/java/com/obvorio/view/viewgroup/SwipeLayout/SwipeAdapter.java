/*
 * RecyclerView adapter base that supplies swipe layout ids by position and owns a SwipeItemManager
 * built around itself.
 */
package com.obvorio.view.viewgroup.SwipeLayout;

import android.support.v7.widget.RecyclerView;

public abstract class SwipeAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements
		SwipeLayoutIdProvider {
	public SwipeItemManager itemManager = new SwipeItemManager(this);

}
