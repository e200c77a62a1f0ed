/*
 * Wires the activity's view fields and click handling to the inflated layout, in the Butter Knife
 * binder form. bind looks up fourteen views by id in source, casts each to its field's type and
 * stores it on target. Four of them (rl_newly_open, tv_newly, tv_process, tv_price) also get a
 * click listener that forwards to target.onViewClicked. unbind undoes the field assignments, so
 * bind has to run on an inflated layout before the fields are read.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class OneDollarActivityListActivity$$ViewBinder<T extends com.obvorio.view.OneDollarActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView fails with an error naming the
    // quoted field or method when its id is missing from source.
    View view;
    view = finder.findRequiredView(source, R.id.rl_newly_open, "field 'mRlNewlyOpen' and method 'onViewClicked'");
    target.mRlNewlyOpen = finder.castView(view, R.id.rl_newly_open, "field 'mRlNewlyOpen'");
    // The debouncing listener drops a repeat click that comes before the main loop runs again, so
    // one tap reaches onViewClicked once. All four clickable views share that one target method,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBarView'");
    target.mToolBarView = finder.castView(view, R.id.toolbar, "field 'mToolBarView'");
    view = finder.findRequiredView(source, R.id.rv_process_list, "field 'mRvProcessList'");
    target.mRvProcessList = finder.castView(view, R.id.rv_process_list, "field 'mRvProcessList'");
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'mTvFragment'");
    target.mTvFragment = finder.castView(view, R.id.fl_fragment, "field 'mTvFragment'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.pr_refresh_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pr_refresh_layout, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_newly_open, "field 'mRvOpeningList'");
    target.mRvOpeningList = finder.castView(view, R.id.rv_newly_open, "field 'mRvOpeningList'");
    view = finder.findRequiredView(source, R.id.tv_newly, "field 'mTvNewly' and method 'onViewClicked'");
    target.mTvNewly = finder.castView(view, R.id.tv_newly, "field 'mTvNewly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_process, "field 'mTvProcess' and method 'onViewClicked'");
    target.mTvProcess = finder.castView(view, R.id.tv_process, "field 'mTvProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice' and method 'onViewClicked'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mTVPriceIndicator'");
    target.mTVPriceIndicator = finder.castView(view, R.id.tv_indicator, "field 'mTVPriceIndicator'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner'");
    target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // mDivider is declared as a plain View, so the found view is stored without a cast.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.viewStub, "field 'mViewStub'");
  }

  /**
   * Nulls the same fourteen fields that bind set, so target no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRlNewlyOpen = null;
    target.mToolBarView = null;
    target.mRvProcessList = null;
    target.mTvFragment = null;
    target.mScrollView = null;
    target.mPullToRefreshLayout = null;
    target.mRvOpeningList = null;
    target.mTvNewly = null;
    target.mTvProcess = null;
    target.mTvPrice = null;
    target.mTVPriceIndicator = null;
    target.mIvBanner = null;
    target.mDivider = null;
    target.mViewStub = null;
  }
}
