/*
 * Turns vertical finger moves into an offset for the content: dispatchTouchEvent adds half of each
 * move to pullDownY (positive) or pullUpY (negative), and onLayout shifts head, content and footer
 * by their sum. A state machine drives the icons and texts: INIT goes to a RELEASE state once the
 * offset passes the head's or footer's height, and lifting the finger there starts REFRESHING or
 * LOADING and calls the listener. hide snaps the offset back, to the full head or footer height
 * while work runs or to zero otherwise. The owner ends the work with refreshFinish or
 * finishLoadMore, which pass through DONE and back to INIT.
 */
package com.obvorio.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;

/**
 * Holds one Pullable content view (its first Pullable child in the layout) and adds a refresh
 * head above it and a load-more footer below it. Pulling down past the head's height and letting
 * go refreshes (OnPullListener.onRefresh), pulling up past the footer's height loads more
 * (onLoadMore); refreshFinish / finishLoadMore show the result (0 succeeded, 1 failed) for a
 * second and hide the head or footer again.
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * These are the states; SUCCEED and FAIL above are results, not states.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long a result stays on screen. */
    private static final long RESULT_SHOWN_MS = 1000;
    /** Finger distance per pixel of pull: the pull feels heavier than the finger. */
    private static final float PULL_RATIO = 2f;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnPullListener listener;
    private int state = INIT;
    /**
     * pullDownY stays at or above zero and pullUpY at or below it; at most one is nonzero, since
     * each pull branch requires the other to be zero.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * Y of the previous event, so each move adds only its own delta.
     */
    private float lastY;
    /**
     * Once a second finger touches, moves are ignored until the next ACTION_DOWN.
     */
    private boolean multiTouch;
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    private View pullableView;
    private View headView;
    private View loadMoreView;
    private View pullIcon;
    private View refreshingIcon;
    private TextView stateText;
    private ImageView stateImage;
    private View pullUpIcon;
    private View loadingIcon;
    private TextView loadStateText;
    private ImageView loadStateImage;
    private Animation reverseUp;
    private Animation reverseDown;
    private Animation rotating;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first Pullable child is taken; with none, layout falls back to FrameLayout and
        // moves are ignored.
        for (int i = 0; i < getChildCount() && pullableView == null; i++) {
            if (getChildAt(i) instanceof Pullable) {
                pullableView = getChildAt(i);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headView = inflater.inflate(R.layout.layout_refresh_head, this, false);
        loadMoreView = inflater.inflate(R.layout.layout_refresh_load_more, this, false);
        // Added after the content, so as later children they draw over it where they overlap.
        addView(headView);
        addView(loadMoreView);
        pullIcon = headView.findViewById(R.id.pull_icon);
        refreshingIcon = headView.findViewById(R.id.refreshing_icon);
        stateText = (TextView) headView.findViewById(R.id.state_tv);
        stateImage = (ImageView) headView.findViewById(R.id.state_iv);
        pullUpIcon = loadMoreView.findViewById(R.id.pullup_icon);
        loadingIcon = loadMoreView.findViewById(R.id.loading_icon);
        loadStateText = (TextView) loadMoreView.findViewById(R.id.loadstate_tv);
        loadStateImage = (ImageView) loadMoreView.findViewById(R.id.loadstate_iv);
        reverseUp = AnimationUtils.loadAnimation(getContext(), R.anim.reverse_up_anim);
        reverseDown = AnimationUtils.loadAnimation(getContext(), R.anim.reverse_down_anim);
        rotating = AnimationUtils.loadAnimation(getContext(), R.anim.rotating_anim);
        // Sets the initial texts and icons before any touch.
        changeState(INIT);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public View getPullableView() {
        return pullableView;
    }

    public void setPullDownEnable(boolean enable) {
        canPullDown = enable;
    }

    public void setPullUpEnable(boolean enable) {
        canPullUp = enable;
    }

    /**
     * Shows the head as if pulled and released: the refresh starts at once.
     */
    public void autoRefresh() {
        pullUpY = 0;
        // The full head height keeps the head open, as hide does during REFRESHING.
        pullDownY = refreshDistance();
        changeState(REFRESHING);
        requestLayout();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: 0 shows success, 1 failure.
     */
    public void refreshFinish(int result) {
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(result == SUCCEED ? R.mipmap.refresh_succeed : R.mipmap.refresh_failed);
        stateText.setText(result == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
        finishShowingResult();
    }

    /**
     * Ends a load-more: 0 shows success, 1 failure.
     */
    public void finishLoadMore(int result) {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        loadStateImage.setVisibility(View.VISIBLE);
        loadStateImage.setImageResource(result == SUCCEED ? R.mipmap.load_succeed : R.mipmap.load_failed);
        loadStateText.setText(result == SUCCEED ? R.string.load_succeed : R.string.load_fail);
        finishShowingResult();
    }

    /**
     * Ends whatever is running, a load-more or a refresh, with the given result.
     */
    public void setRefreshState(int result) {
        if (state == LOADING) {
            finishLoadMore(result);
        } else {
            refreshFinish(result);
        }
    }

    private void finishShowingResult() {
        // Tested before the state changes: if head or footer is visible, the result stays for a
        // second before hiding, else it hides at once.
        boolean shown = pullDownY > 0 || pullUpY < 0;
        // While DONE, a finger lift does not call hide, so the result is not cut short.
        changeState(DONE);
        if (shown) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, RESULT_SHOWN_MS);
        } else {
            hide();
        }
    }

    /**
     * Puts the head and footer back: held open while refreshing or loading, closed otherwise.
     */
    private void hide() {
        // hide also runs on finger lifts; REFRESHING and LOADING survive it, any other state
        // resets to INIT.
        if (state != REFRESHING && state != LOADING) {
            changeState(INIT);
        }
        // With a 60px head, a release at pullDownY 90 in REFRESHING settles at 60, one at 40 in
        // INIT settles at 0.
        pullDownY = state == REFRESHING ? refreshDistance() : 0;
        pullUpY = state == LOADING ? -loadMoreDistance() : 0;
        requestLayout();
    }

    private int refreshDistance() {
        return measuredHeight(headView);
    }

    private int loadMoreDistance() {
        return measuredHeight(loadMoreView);
    }

    /** Before the first layout (an autoRefresh from a screen's set-up) the view is measured here. */
    private static int measuredHeight(View view) {
        // A height of 0 triggers a measure with no limit, which gives the view its natural height.
        if (view.getMeasuredHeight() == 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
        }
        return view.getMeasuredHeight();
    }

    private void changeState(int to) {
        // The old state picks which arrow, if any, turns back on the way to INIT.
        int from = state;
        state = to;
        switch (to) {
            case INIT:
                // INIT resets head and footer together, whichever one was in use.
                stateImage.setVisibility(View.GONE);
                stateText.setText(R.string.pull_to_refresh);
                refreshingIcon.clearAnimation();
                refreshingIcon.setVisibility(View.GONE);
                pullIcon.setVisibility(View.VISIBLE);
                loadStateImage.setVisibility(View.GONE);
                loadStateText.setText(R.string.pull_up_to_load);
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                pullUpIcon.setVisibility(View.VISIBLE);
                if (from == RELEASE_TO_REFRESH) {
                    pullIcon.startAnimation(reverseDown);
                } else if (from == RELEASE_TO_LOAD) {
                    pullUpIcon.startAnimation(reverseDown);
                } else {
                    pullIcon.clearAnimation();
                    pullUpIcon.clearAnimation();
                }
                break;
            case RELEASE_TO_REFRESH:
                stateText.setText(R.string.release_to_refresh);
                // The arrow animates on entering a RELEASE state, and reverseDown plays when it
                // falls back to INIT.
                pullIcon.startAnimation(reverseUp);
                break;
            case REFRESHING:
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.GONE);
                stateImage.setVisibility(View.GONE);
                refreshingIcon.setVisibility(View.VISIBLE);
                // The spinner runs until refreshFinish clears it.
                refreshingIcon.startAnimation(rotating);
                stateText.setText(R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.release_to_load);
                pullUpIcon.startAnimation(reverseUp);
                break;
            case LOADING:
                pullUpIcon.clearAnimation();
                pullUpIcon.setVisibility(View.GONE);
                loadStateImage.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.startAnimation(rotating);
                loadStateText.setText(R.string.loading);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY moves on even for ignored events, so a move resumed later starts from the
                // current point.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (multiTouch || pullableView == null) {
                    break;
                }
                // The cast holds because onFinishInflate stores only a Pullable child.
                Pullable pullable = (Pullable) pullableView;
                // A pull down goes on when enabled, not loading and with the footer closed, and
                // either the head is already out or the finger moves down while the content allows
                // it; a pull up mirrors this.
                if (canPullDown && state != LOADING && pullUpY == 0
                        && (pullDownY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    // A 30px finger move adds 15px; the result stays between 0 and this layout's
                    // height.
                    pullDownY = Math.max(0, Math.min(pullDownY + dy / PULL_RATIO, getMeasuredHeight()));
                    // Crossing the head height flips to RELEASE_TO_REFRESH; dropping back below
                    // returns to INIT.
                    if (state == INIT && pullDownY >= refreshDistance()) {
                        changeState(RELEASE_TO_REFRESH);
                    } else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDistance()) {
                        changeState(INIT);
                    }
                } else if (canPullUp && state != REFRESHING && pullDownY == 0
                        && (pullUpY < 0 || (dy < 0 && pullable.canPullUp()))) {
                    // Same as above with negative values: a 30px upward move subtracts 15px, down
                    // to minus the layout height.
                    pullUpY = Math.min(0, Math.max(pullUpY + dy / PULL_RATIO, -getMeasuredHeight()));
                    if (state == INIT && -pullUpY >= loadMoreDistance()) {
                        changeState(RELEASE_TO_LOAD);
                    } else if (state == RELEASE_TO_LOAD && -pullUpY < loadMoreDistance()) {
                        changeState(INIT);
                    }
                } else {
                    // Neither pull applies: no relayout, and the event reaches the children
                    // unchanged.
                    break;
                }
                requestLayout();
                // Once the offset is back to zero, moves reach the content normally again.
                if (pullDownY > 0 || pullUpY < 0) {
                    // The content must not scroll or take a click while it is being pulled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting in a RELEASE state starts the work and calls the listener once.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                // DONE is left alone so the result stays shown; otherwise the offset snaps back
                // through hide.
                if (state != DONE) {
                    hide();
                }
                break;
            default:
                break;
        }
        // The children always get the event, and returning true keeps every later event of the
        // gesture coming here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a Pullable child, plain FrameLayout layout applies.
        if (pullableView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        // At most one of the two is nonzero, so this is the pull in one direction.
        int offset = (int) (pullDownY + pullUpY);
        // With a 60px head and offset 45, the head spans -15 to 45 and the content starts at 45;
        // at offset 0 the head lies above the top.
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        int contentBottom = offset + pullableView.getMeasuredHeight();
        pullableView.layout(0, offset, width, contentBottom);
        // The footer sits right under the content, so it comes into view as a pull up moves
        // everything upward.
        loadMoreView.layout(0, contentBottom, width, contentBottom + loadMoreView.getMeasuredHeight());
    }
}
