package com.obvorio.common.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sizes from the 750 px wide design, scaled to the screen's width: a view drawn 375 wide there
 * takes half the screen here. Each method sets the view's own LayoutParams (of its parent's
 * type) and returns them; the Height ones leave the width as it is.
 */
public class LayoutScaler {
    public static final int DESIGN_WIDTH = 750;

    public static LinearLayout.LayoutParams scaleLinearLayoutParams(View view, int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = scale(view, width);
        params.height = scale(view, height);
        return params;
    }

    public static LinearLayout.LayoutParams scaleLinearLayoutHeight(View view, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = scale(view, height);
        return params;
    }

    public static RelativeLayout.LayoutParams scaleRelativeLayoutParams(View view, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = scale(view, width);
        params.height = scale(view, height);
        return params;
    }

    public static RelativeLayout.LayoutParams scaleRelativeLayoutHeight(View view, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = scale(view, height);
        return params;
    }

    public static RecyclerView.LayoutParams scaleRecyclerLayoutHeight(View view, int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = scale(view, height);
        return params;
    }

    private static int scale(View view, int designPx) {
        return view.getResources().getDisplayMetrics().widthPixels * designPx / DESIGN_WIDTH;
    }
}
