// Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView: a horizontally scrolling row of the
// adapter's item views with a scroll bar under the current one; follows a ViewPager through
// onPageScrolled/onPageScrollStateChanged and colours item text through the transition listener.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView items;
    private ScrollBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnItemSelectedListener listener;
    private int position;
    private float positionOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        items = new FixedIndicatorView(context, null);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        items.setOnItemSelectListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                onPageScrolled(select, 0, 0);
                if (listener != null) listener.onItemSelected(selectItemView, select, preSelect);
            }
        });
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener transitionListener) {
        this.transitionListener = transitionListener;
        onPageScrolled(position, positionOffset, 0);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        items.setAdapter(adapter);
        // Each item keeps its own width; the weight only shares out spare width when split is on.
        for (int i = 0; i < items.getChildCount(); i++) {
            items.getChildAt(i).getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
        onPageScrolled(items.getCurrentItem(), 0, 0);
    }

    /** When true, items share the width equally while they fit; otherwise each takes its own width. */
    public void setSplitAuto(boolean splitAuto) {
        setFillViewport(splitAuto);
    }

    @Override
    public void setCurrentItem(int item) {
        items.setCurrentItem(item);
        onPageScrolled(item, 0, 0);
    }

    /** Moves the bar and the text colours part way from item position towards position + 1. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        for (int i = 0; i < items.getChildCount(); i++) {
            float percent = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            if (transitionListener != null) transitionListener.onTransition(items.getChildAt(i), i, percent);
        }
        View current = items.getChildAt(position);
        if (current != null) {
            smoothScrollTo(current.getLeft() + current.getWidth() / 2 - getWidth() / 2, 0);
        }
        invalidate();
    }

    /** Once the pager settles, the bar snaps to the current item. */
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && positionOffset != 0) {
            onPageScrolled(items.getCurrentItem(), 0, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = items.getChildAt(position);
        if (scrollBar == null || current == null) return;
        View next = items.getChildAt(position + 1);
        float left = current.getLeft();
        float right = current.getRight();
        if (next != null) {
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        scrollBar.draw(canvas, items.getLeft() + (int) left, items.getTop(),
                items.getLeft() + (int) right, items.getBottom());
    }
}
