package com.obvorio.beta.common.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The scrolling strip of home showcase titles.
 */
public class XiaHorizontalScrollView extends HorizontalScrollView {

	public XiaHorizontalScrollView(Context context) {
		super(context);
	}

	public XiaHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XiaHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Scrolls so that the chosen title (view, the position-th title of the strip) sits in the
	 * middle of the screen, as far as the strip can scroll.
	 */
	public void moveOne(Activity activity, int position, View view) {
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		smoothScrollTo(view.getLeft() + view.getWidth() / 2 - screenWidth / 2, 0);
	}
}
