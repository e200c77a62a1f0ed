package com.obvorio.beta.modules.shoppingCart.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商品详情的上下两页：第一页拉到底后继续上拉进入第二页（ShowNextPageNotifier.onDragNext），
 * 第二页在顶部继续下拉回到第一页（scrollToOneListener.toOne）。
 */
public class DragLayout extends ViewGroup {

    private final ViewDragHelper dragHelper;
    private View firstPage, secondPage;
    /**
     * 0 第一页，1 第二页
     */
    private int currentPage = 0;
    /**
     * 本次手势能否拖动页面：按方向及手指下的页面还能否朝该方向滚动来定
     */
    private boolean dragAllowed;
    private float downX, downY;
    private ShowNextPageNotifier nextPageListener;
    private scrollToOneListener scrollToOneListener;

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

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    public void setScrollToOneListener(scrollToOneListener scrollToOneListener) {
        this.scrollToOneListener = scrollToOneListener;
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
        // 每一页都占满整个布局
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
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
     * v 或 (x, y) 处它里面的子View 能否朝 direction（1 向下，-1 向上）滚动；x、y 为 v 内的坐标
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
            int offset = child == firstPage ? 0 : getHeight();
            return Math.max(-getHeight() + offset, Math.min(offset, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 另一页跟着被拖的一页走
            if (changedView == firstPage) {
                secondPage.offsetTopAndBottom(dy);
            } else {
                firstPage.offsetTopAndBottom(dy);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 快速滑动决定去向；否则拖过五分之一高度即翻页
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
                if (currentPage == 1) {
                    if (nextPageListener != null) {
                        nextPageListener.onDragNext();
                    }
                } else if (scrollToOneListener != null) {
                    scrollToOneListener.toOne();
                }
            }
        }
    }

    /**
     * 进入第二页时回调
     */
    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    /**
     * 回到第一页时回调
     */
    public interface scrollToOneListener {
        void toOne();
    }
}
