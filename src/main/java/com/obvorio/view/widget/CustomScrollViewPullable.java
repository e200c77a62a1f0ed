/*
 * Scroll view that tells the pull-to-refresh code whether it is at its top or bottom. It updates
 * two flags on each scroll change and returns them from the Pullable methods.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.obvorio.view.pullToRefresh.Pullable;

public class CustomScrollViewPullable extends NestedScrollView implements
        Pullable {
    public boolean atBottom;
    /**
     * True before any scrolling because the view starts at offset 0; atBottom starts false even
     * when the content fits.
     */
    public boolean atTop = true;

    public CustomScrollViewPullable(Context context) {
        super(context);

    }

    public CustomScrollViewPullable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollViewPullable(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when the offset plus the viewport height meets the total content
        // height.
        if (t + getHeight() >= computeVerticalScrollRange()) {
            atBottom = true;
        } else {
            atBottom = false;
        }
        if (t == 0) {
            atTop = true;
        } else {
            atTop = false;
        }

    }

    @Override
    public boolean canPullDown() {
        return atTop;
    }

    @Override
    public boolean canPullUp() {
        return atBottom;
    }
}
