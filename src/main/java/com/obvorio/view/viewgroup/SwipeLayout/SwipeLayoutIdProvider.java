package com.obvorio.view.viewgroup.SwipeLayout;

/**
 * Gives, for each adapter position, the resource id of the SwipeLayout in that item.
 */
public interface SwipeLayoutIdProvider {
	/**
	 * @param position
	 * @return SwipeLayout Resource Id
	 */
	int getSwipeLayoutId(int position);
}
