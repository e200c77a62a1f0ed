package com.obvorio.beta.common.component.guardService;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.obvorio.beta.modules.main.custom.Pullable;

/**
 * The scrolling content of a PullToRefreshLayout. It can be pulled down at its top (unless
 * setCanRefreshOfUser(false)) and up at its bottom (unless setCanUp(false)). Scrolling to the
 * bottom also calls the IscorllOfEnding once: isBottom then stays false until the caller sets it
 * true again after loading.
 */
public class MyNestScrollView extends NestedScrollView implements Pullable {
	private boolean canUp = true;
	private boolean canRefreshOfUser = true;
	private IscorllOfEnding scrollOfEnding;

	/**
	 * True while reaching the bottom may call the IscorllOfEnding.
	 */
	public boolean isBottom = true;

	public MyNestScrollView(Context context) {
		super(context);
	}

	public MyNestScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setCanUp(boolean canUp) {
		this.canUp = canUp;
	}

	public void setCanRefreshOfUser(boolean canRefreshOfUser) {
		this.canRefreshOfUser = canRefreshOfUser;
	}

	public void setScrollOfEnding(IscorllOfEnding scrollOfEnding) {
		this.scrollOfEnding = scrollOfEnding;
	}

	private boolean atBottom() {
		View child = getChildAt(0);
		return child == null || getScrollY() + getHeight() >= child.getHeight();
	}

	@Override
	public boolean canPullDown() {
		return canRefreshOfUser && getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return canUp && atBottom();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t > oldt && atBottom() && isBottom && scrollOfEnding != null) {
			isBottom = false;
			scrollOfEnding.scrollEnding();
		}
	}

	public interface IscorllOfEnding {
		void scrollEnding();
	}
}
