package com.obvorio.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as the layout. Pulling up at the end of the first page
 * drags the second page in; pulling down at the top of the second page drags the first page back,
 * and OnDragListener.onRetry reports that return.
 */
public class DragLayout extends ViewGroup {

    private final ViewDragHelper dragHelper;
    private View firstPage, secondPage;
    /**
     * 0 while the first page is shown, 1 while the second is.
     */
    private int currentPage = 0;
    /**
     * Whether the gesture in progress may move the pages; decided from its direction and from
     * whether the page under the finger can still scroll that way.
     */
    private boolean dragAllowed;
    private float downX, downY;
    private OnDragListener dragListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, 1.0f, new PageDragCallback());
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstPage = getChildAt(0);
        secondPage = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page fills the whole layout.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout pass puts the pages back at the page now shown, also in the middle of a drag.
        int height = getMeasuredHeight();
        int top = currentPage == 0 ? 0 : -height;
        firstPage.layout(0, top, getMeasuredWidth(), top + height);
        secondPage.layout(0, top + height, getMeasuredWidth(), top + 2 * height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragAllowed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Up on the first page once it cannot scroll further down; down on the second
                    // page once it is at its top.
                    if (currentPage == 0) {
                        dragAllowed = dy < 0 && !canScroll(firstPage, 1, ev.getX(), ev.getY() - firstPage.getTop());
                    } else {
                        dragAllowed = dy > 0 && !canScroll(secondPage, -1, ev.getX(), ev.getY() - secondPage.getTop());
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether v, or the view under (x, y) inside it, can scroll vertically in the direction given
     * (1 down, -1 up). x and y are in v's coordinates.
     */
    private boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()) {
                    return canScroll(child, direction, childX, childY);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class PageDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return dragAllowed;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The pages move between "first page shown" and "second page shown" and no further.
            int offset = child == firstPage ? 0 : getHeight();
            return Math.max(-getHeight() + offset, Math.min(offset, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The other page follows the dragged one.
            if (changedView == firstPage) {
                secondPage.offsetTopAndBottom(dy);
            } else {
                firstPage.offsetTopAndBottom(dy);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling decides; without one, the page more than a fifth of the way over wins.
            int shift = firstPage.getTop();
            int threshold = getHeight() / 5;
            int target;
            if (currentPage == 0) {
                target = (yvel < -dragHelper.getMinVelocity() || (yvel <= 0 && shift < -threshold)) ? 1 : 0;
            } else {
                target = (yvel > dragHelper.getMinVelocity() || (yvel >= 0 && shift > -getHeight() + threshold)) ? 0 : 1;
            }
            int finalTop = releasedChild == firstPage ? -target * getHeight() : (1 - target) * getHeight();
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
            if (target != currentPage) {
                currentPage = target;
                onPageChanged(currentPage);
            }
        }
    }

    /**
     * Called when the pages settle on another page (0 the first, 1 the second).
     */
    protected void onPageChanged(int page) {
        if (page == 0 && dragListener != null) {
            dragListener.onRetry();
        }
    }

    public interface OnDragListener {
        /**
         * Called when the first page has been dragged back into view.
         */
        void onRetry();
    }
}
