/*
 * Implements every SwipeLayout.SwipeListener callback as an empty method, so a subclass overrides
 * only the events it cares about, such as onOpen or onHandRelease.
 */
package com.obvorio.view.viewgroup.SwipeLayout;

/**
 *  SwipeListener with empty implementations.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onStartOpen(SwipeLayout layout) {
	}

	@Override
	public void onOpen(SwipeLayout layout) {
	}

	@Override
	public void onStartClose(SwipeLayout layout) {
	}

	@Override
	public void onClose(SwipeLayout layout) {
	}

	@Override
	public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
	}

	@Override
	public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
	}
}
