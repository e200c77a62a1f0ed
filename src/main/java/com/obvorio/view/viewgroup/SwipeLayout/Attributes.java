package com.obvorio.view.viewgroup.SwipeLayout;

/**
 * Attributes used by the swipe layout.
 */
public class Attributes {

	/**
	 * Ordinals follow declaration order: Single is 0, Multiple is 1.
	 */
	public enum Mode {
		Single,

		Multiple
	}
}
