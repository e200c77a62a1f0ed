package com.obvorio.view.pullToRefresh;

/**
 * The content view of a PullToRefreshLayout: it tells whether it is at its top (a pull down may
 * start) or at its bottom (a pull up may start).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
