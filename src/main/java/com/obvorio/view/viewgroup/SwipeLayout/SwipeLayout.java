/*
 * Lays out its last child as a surface over the child views registered for each DragEdge, and lets
 * ViewDragHelper drag the surface along one axis toward a registered edge. trackGesture uses the
 * touch slop to decide when a move becomes a swipe; only then does tryCaptureView let the helper
 * take the surface. The clamp callbacks keep the surface between closed and the edge's drag
 * distance, and set currentDragEdge from the direction of the drag. On release the surface settles
 * open or closed, every move is reported to the listeners through dispatchSwipeEvent, and once the
 * drag comes to rest opened is updated so onLayout keeps the surface in place. Non-animated open
 * and close set opened and lastStatus directly and request a layout.
 */
package com.obvorio.view.viewgroup.SwipeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obvorio.view.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose last child (the surface) can be swiped aside to reveal the view registered for that
 * edge, e.g. a delete button on the right. PullOut moves the revealed view in with the surface;
 * LayDown leaves it lying under the surface.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The ordinals index edgeSwipeOffsets, so adding or reordering constants changes which offset
     * each edge reads.
     */
    public enum DragEdge {
        Left,
        Top,
        Right,
        Bottom
    }

    /**
     * The show_mode integer from XML indexes values(), so the order of these constants decides
     * what each XML value means.
     */
    public enum ShowMode {
        LayDown,
        PullOut
    }

    /**
     * Close means the surface sits at the padded origin, Open means it sits at the full drag
     * distance for currentDragEdge, and Middle is anywhere in between.
     */
    public enum Status {
        Middle,
        Open,
        Close
    }

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    /**
     * A LinkedHashMap keeps registration order, so layout visits edge views in the order they were
     * added.
     */
    private final Map<DragEdge, View> dragEdges = new LinkedHashMap<>();
    /**
     * Extra distance, in pixels, the surface travels past the revealed view, by DragEdge ordinal.
     */
    private final float[] edgeSwipeOffsets = new float[4];
    /**
     * Set by the clamp callbacks whenever a drag goes toward a registered edge. open,
     * getOpenStatus and release all use the edge set by the last drag.
     */
    private DragEdge currentDragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose = false;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    /**
     * The drag_edge flags given in XML, applied to the children once they are inflated.
     */
    private final int xmlDragEdgeFlags;

    /**
     * Whether the surface rests open at currentDragEdge; a layout pass places it there.
     */
    private boolean opened = false;
    /**
     * The status last reported to listeners. dispatchSwipeEvent compares the new status against it
     * to find transitions.
     */
    private Status lastStatus = Status.Close;

    /**
     * The gesture in progress: swiping once it moved past the touch slop along an axis that has a
     * drag edge; a tap on the open surface closes it when clickToClose is set.
     */
    private float downX, downY;
    private boolean swiping;
    private boolean tapToClose;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All surface dragging and settling goes through this helper and SurfaceDragCallback.
        dragHelper = ViewDragHelper.create(this, new SurfaceDragCallback());
        // The minimum move, in pixels, before trackGesture counts a gesture as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
        // drag_edge is a set of flags: left 1, right 2, top 4, bottom 8.
        xmlDragEdgeFlags = a.getInt(R.styleable.SwipeLayout_drag_edge, 0);
        edgeSwipeOffsets[DragEdge.Left.ordinal()] = a.getDimension(R.styleable.SwipeLayout_leftEdgeSwipeOffset, 0);
        edgeSwipeOffsets[DragEdge.Right.ordinal()] = a.getDimension(R.styleable.SwipeLayout_rightEdgeSwipeOffset, 0);
        edgeSwipeOffsets[DragEdge.Top.ordinal()] = a.getDimension(R.styleable.SwipeLayout_topEdgeSwipeOffset, 0);
        edgeSwipeOffsets[DragEdge.Bottom.ordinal()] = a.getDimension(R.styleable.SwipeLayout_bottomEdgeSwipeOffset, 0);
        // When show_mode is not set in XML, the default index gives PullOut.
        showMode = ShowMode.values()[a.getInt(R.styleable.SwipeLayout_show_mode, ShowMode.PullOut.ordinal())];
        clickToClose = a.getBoolean(R.styleable.SwipeLayout_clickToClose, clickToClose);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With drag_edge set in XML, the children before the surface are given to the edges in
        // the order left, right, top, bottom.
        int[] flags = {1, 2, 4, 8};
        DragEdge[] edges = {DragEdge.Left, DragEdge.Right, DragEdge.Top, DragEdge.Bottom};
        int childIndex = 0;
        // The loop stops before the last child, so the surface never becomes an edge view.
        // Example: flags 3 (left and right) with 3 children gives Left child 0 and Right child 1,
        // and child 2 is the surface. With only 2 children, only Left is assigned.
        for (int i = 0; i < flags.length && childIndex < getChildCount() - 1; i++) {
            if ((xmlDragEdgeFlags & flags[i]) != 0) {
                dragEdges.put(edges[i], getChildAt(childIndex++));
            }
        }
    }

    /**
     * Makes view the one revealed when the surface is swiped away from edge. The view must be a
     * child of this layout other than the surface.
     */
    public void setDragEdgeView(DragEdge edge, View view) {
        // The view is first removed from any edge it was under, so one view serves one edge. put
        // then replaces whatever view the edge had before.
        dragEdges.values().remove(view);
        dragEdges.put(edge, view);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        // The surface is whichever child comes last, so adding children after inflation changes
        // which view is the surface.
        return getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        // Offsets are measured from the padded origin, which is where a closed surface sits.
        int left = surface.getLeft() - getPaddingLeft();
        int top = surface.getTop() - getPaddingTop();
        if (left == 0 && top == 0) {
            return Status.Close;
        }
        // The status is Open only at exactly the full distance. With a 120px right view and no
        // offset, that means left is -120.
        if (Math.abs(left) == getDragDistance(currentDragEdge) || Math.abs(top) == getDragDistance(currentDragEdge)) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public void open(boolean smooth) {
        // Without a view at the current edge there is nothing to reveal.
        if (!dragEdges.containsKey(currentDragEdge)) {
            return;
        }
        if (smooth) {
            Rect rect = surfaceRect(true);
            // smoothSlideViewTo returns true while the slide still needs frames. Posting an
            // animation frame drives computeScroll to continue it.
            if (dragHelper.smoothSlideViewTo(getSurfaceView(), rect.left, rect.top)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Any running slide is stopped first, so it cannot move the surface after opened is
            // set.
            dragHelper.abort();
            opened = true;
            lastStatus = Status.Open;
            // onLayout places the surface according to opened.
            requestLayout();
        }
    }

    public void close(boolean smooth) {
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(getSurfaceView(), getPaddingLeft(), getPaddingTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            opened = false;
            lastStatus = Status.Close;
            requestLayout();
        }
    }

    private int getDragDistance(DragEdge edge) {
        View view = dragEdges.get(edge);
        if (view == null) {
            return 0;
        }
        boolean horizontal = edge == DragEdge.Left || edge == DragEdge.Right;
        // Example: a right view 120px wide with a right offset of 16 gives 136. The offset is
        // truncated to an int.
        return (horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight()) + (int) edgeSwipeOffsets[edge.ordinal()];
    }

    /**
     * Where the surface lies when closed, or when open at currentDragEdge.
     */
    private Rect surfaceRect(boolean open) {
        View surface = getSurfaceView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (open) {
            int distance = getDragDistance(currentDragEdge);
            // A Left edge moves the surface to the right (positive). A Right edge moves it to the
            // left. Top and Bottom work the same way vertically.
            switch (currentDragEdge) {
                case Left:
                    left += distance;
                    break;
                case Right:
                    left -= distance;
                    break;
                case Top:
                    top += distance;
                    break;
                case Bottom:
                    top -= distance;
                    break;
            }
        }
        // Measured sizes are used, so this also works before the first layout.
        return new Rect(left, top, left + surface.getMeasuredWidth(), top + surface.getMeasuredHeight());
    }

    /**
     * Places the view of edge for a surface at (surfaceLeft, surfaceTop): next to the surface in
     * PullOut, at the layout's edge in LayDown.
     */
    private void layoutEdgeView(DragEdge edge, View view, int surfaceLeft, int surfaceTop) {
        View surface = getSurfaceView();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        boolean pullOut = showMode == ShowMode.PullOut;
        // In PullOut the edge view is placed relative to the surface. In LayDown it is anchored to
        // the padded bounds.
        int left = pullOut ? surfaceLeft : getPaddingLeft();
        int top = pullOut ? surfaceTop : getPaddingTop();
        switch (edge) {
            case Left:
                left = pullOut ? surfaceLeft - width : left;
                break;
            case Right:
                // Example: a surface 300px wide at left -120 in PullOut puts the right view's left
                // at 180, directly after the surface.
                left = pullOut ? surfaceLeft + surface.getMeasuredWidth() : left + surface.getMeasuredWidth() - width;
                break;
            case Top:
                top = pullOut ? surfaceTop - height : top;
                break;
            case Bottom:
                top = pullOut ? surfaceTop + surface.getMeasuredHeight() : top + surface.getMeasuredHeight() - height;
                break;
        }
        view.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // The layout opens the surface only if the current edge still has a view.
        Rect rect = surfaceRect(opened && dragEdges.containsKey(currentDragEdge));
        surface.layout(rect.left, rect.top, rect.right, rect.bottom);
        // Edge views are laid out after the surface, from the surface's new position.
        for (Map.Entry<DragEdge, View> entry : dragEdges.entrySet()) {
            layoutEdgeView(entry.getKey(), entry.getValue(), rect.left, rect.top);
        }
    }

    private boolean hasHorizontalEdge() {
        return dragEdges.containsKey(DragEdge.Left) || dragEdges.containsKey(DragEdge.Right);
    }

    private boolean hasVerticalEdge() {
        return dragEdges.containsKey(DragEdge.Top) || dragEdges.containsKey(DragEdge.Bottom);
    }

    /**
     * Follows the gesture; once it is a swipe, the parent (e.g. a list) may no longer take it.
     */
    private void trackGesture(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                Rect surface = new Rect();
                getSurfaceView().getHitRect(surface);
                // A tap counts toward closing only if it goes down inside the surface's hit rect
                // while the surface is fully open.
                tapToClose = clickToClose && getOpenStatus() == Status.Open && surface.contains((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A swipe needs movement past the slop along an axis that has an edge, and more
                // movement on that axis than on the other. Example: with dx 20, dy 5 and a slop of
                // 8, a layout with a horizontal edge starts swiping.
                if (!swiping && ((hasHorizontalEdge() && dx > touchSlop && dx > dy)
                        || (hasVerticalEdge() && dy > touchSlop && dy > dx))) {
                    swiping = true;
                    tapToClose = false;
                    // From now on the parent, such as a scrolling list, cannot take this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no edges the layout behaves like a plain FrameLayout and never intercepts.
        if (dragEdges.isEmpty()) {
            return false;
        }
        trackGesture(ev);
        // A tap to close is intercepted too, so the up event reaches onTouchEvent instead of the
        // surface's children.
        return dragHelper.shouldInterceptTouchEvent(ev) || tapToClose;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEdges.isEmpty()) {
            // With no edges, touches get FrameLayout's own handling.
            return super.onTouchEvent(event);
        }
        // After interception, later events arrive here instead of in onInterceptTouchEvent, so
        // tracking continues here.
        trackGesture(event);
        dragHelper.processTouchEvent(event);
        // Closes the surface when the finger lifts without the gesture having become a swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tapToClose) {
            close(true);
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances a running settle or slide, and posts another frame until the
        // movement ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent(int surfaceLeft, int surfaceTop) {
        Status status = getOpenStatus();
        for (SwipeListener listener : swipeListeners) {
            // Every move sends listeners the surface offset from the padded origin.
            listener.onUpdate(this, surfaceLeft - getPaddingLeft(), surfaceTop - getPaddingTop());
        }
        // Only changes of status fire the open, close and start events.
        if (status == lastStatus) {
            return;
        }
        for (SwipeListener listener : swipeListeners) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else if (status == Status.Close) {
                listener.onClose(this);
            } else if (lastStatus == Status.Close) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
        // Middle after Middle does not happen; the start events fire once per move away from
        // an end.
        lastStatus = status;
    }

    private class SurfaceDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Nothing is captured until trackGesture decides this is a swipe, so taps and
            // cross-axis moves stay with the children or the parent.
            if (!swiping) {
                return false;
            }
            // A swipe that starts on a revealed view moves the surface.
            if (child != getSurfaceView() && dragEdges.containsValue(child)) {
                // The pointer is handed to the surface instead. Returning false stops the helper
                // from capturing the revealed view itself.
                dragHelper.captureChildView(getSurfaceView(), pointerId);
                return false;
            }
            return child == getSurfaceView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Once the surface is captured, the parent may no longer intercept the rest of the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range of 0 turns off horizontal dragging in the helper when no left or right edge
            // exists.
            return hasHorizontalEdge() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return hasVerticalEdge() ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int offset = left - getPaddingLeft();
            // One axis at a time: no sideways move while the surface is off vertically.
            if (child.getTop() != getPaddingTop()) {
                return getPaddingLeft();
            }
            // A negative offset moves the surface left and reveals the right view, limited to its
            // drag distance. With a distance of 120, an offset of -200 clamps to -120.
            if (offset < 0 && dragEdges.containsKey(DragEdge.Right)) {
                currentDragEdge = DragEdge.Right;
                return getPaddingLeft() + Math.max(offset, -getDragDistance(DragEdge.Right));
            }
            if (offset > 0 && dragEdges.containsKey(DragEdge.Left)) {
                currentDragEdge = DragEdge.Left;
                return getPaddingLeft() + Math.min(offset, getDragDistance(DragEdge.Left));
            }
            // A drag toward a side with no edge view leaves the surface in place.
            return getPaddingLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int offset = top - getPaddingTop();
            // The surface moves on one axis at a time: no vertical move while it is off
            // horizontally.
            if (child.getLeft() != getPaddingLeft()) {
                return getPaddingTop();
            }
            // An upward drag reveals the bottom view, limited to its drag distance.
            if (offset < 0 && dragEdges.containsKey(DragEdge.Bottom)) {
                currentDragEdge = DragEdge.Bottom;
                return getPaddingTop() + Math.max(offset, -getDragDistance(DragEdge.Bottom));
            }
            if (offset > 0 && dragEdges.containsKey(DragEdge.Top)) {
                currentDragEdge = DragEdge.Top;
                return getPaddingTop() + Math.min(offset, getDragDistance(DragEdge.Top));
            }
            return getPaddingTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // In PullOut the edge views follow the surface at every step. In LayDown they stay
            // where onLayout put them.
            if (showMode == ShowMode.PullOut) {
                for (Map.Entry<DragEdge, View> entry : dragEdges.entrySet()) {
                    layoutEdgeView(entry.getKey(), entry.getValue(), left, top);
                }
            }
            dispatchSwipeEvent(left, top);
            // Redraws so the moved surface and edge views are painted.
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : swipeListeners) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            // A fling towards the open side opens; without a fling, more than half way opens.
            float minVelocity = dragHelper.getMinVelocity();
            int distance = getDragDistance(currentDragEdge);
            boolean open;
            switch (currentDragEdge) {
                case Left:
                    // Example with no fling: with a distance of 120, releasing at 70 opens because
                    // 70 > 60. The Right case mirrors this with the signs flipped.
                    open = xvel > minVelocity || (xvel >= -minVelocity && releasedChild.getLeft() - getPaddingLeft() > distance / 2);
                    break;
                case Right:
                    open = xvel < -minVelocity || (xvel <= minVelocity && getPaddingLeft() - releasedChild.getLeft() > distance / 2);
                    break;
                case Top:
                    open = yvel > minVelocity || (yvel >= -minVelocity && releasedChild.getTop() - getPaddingTop() > distance / 2);
                    break;
                default:
                    // This branch covers the Bottom edge.
                    open = yvel < -minVelocity || (yvel <= minVelocity && getPaddingTop() - releasedChild.getTop() > distance / 2);
                    break;
            }
            Rect rect = surfaceRect(open);
            // The helper returns true while the settle still needs frames.
            if (dragHelper.settleCapturedViewAt(rect.left, rect.top)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // At rest, a later layout pass keeps the surface where it stopped.
            if (state == ViewDragHelper.STATE_IDLE) {
                // opened is set only once the surface is at rest, so a layout during a drag or
                // settle does not snap the surface back.
                opened = getOpenStatus() == Status.Open;
            }
        }
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
