/*
 * getItemOffsets reserves the drawable's height below each item, plus its width to the right in a
 * grid, and onDraw paints the drawable into exactly that space for each attached child.
 */
package com.obvorio.beta.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable (its intrinsic height, and in a grid also its intrinsic width) under every
 * item, and in a grid also to the right of every item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Loaded once; its intrinsic size sets both the spacing and the drawn thickness.
	 */
	private final Drawable mDivider;

	public DividerItemDecoration(Context context, int drawableId) {
		mDivider = ContextCompat.getDrawable(context, drawableId);
	}

	private boolean isGrid(RecyclerView parent) {
		return parent.getLayoutManager() instanceof GridLayoutManager;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		boolean grid = isGrid(parent);
		int height = mDivider.getIntrinsicHeight();
		int width = mDivider.getIntrinsicWidth();
		// Only children currently attached are painted, which covers the visible part.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getLeft() - lp.leftMargin;
			// In a grid the bottom line runs on by the divider width, filling the corner under the
			// vertical line.
			int right = child.getRight() + lp.rightMargin + (grid ? width : 0);
			int top = child.getBottom() + lp.bottomMargin;
			mDivider.setBounds(left, top, right, top + height);
			mDivider.draw(c);
			if (grid) {
				left = child.getRight() + lp.rightMargin;
				// The vertical line spans the child's full height including margins, e.g. top 10,
				// bottom 90 and margins 0 give 10 to 90.
				mDivider.setBounds(left, child.getTop() - lp.topMargin, left + width, child.getBottom() + lp.bottomMargin);
				mDivider.draw(c);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Spacing matches what onDraw paints; e.g. a 2×2 drawable in a grid gives each item 2 on
		// the right and 2 below.
		outRect.set(0, 0, isGrid(parent) ? mDivider.getIntrinsicWidth() : 0, mDivider.getIntrinsicHeight());
	}
}
