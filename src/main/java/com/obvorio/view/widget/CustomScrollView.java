package com.obvorio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll offset and whether the content has reached its bottom.
 */
public class CustomScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // At the bottom once the offset plus the visible height reaches the content height.
            boolean isBottom = t + getHeight() >= computeVerticalScrollRange();
            scrollListener.onScrollChanged(t, isBottom);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY, boolean isBottom);
    }
}
