/*
 * Attaches the views with ids layout_refresh and viewStub in a CouponFragment's layout to its
 * refreshLayout and viewStub fields. Both lookups are required, so a layout lacking either id
 * fails at bind time. Unbind clears both fields.
 */
package com.obvorio.view.fragment;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.layout_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets a null check in the fragment tell whether the views are still
    // bound.
    target.refreshLayout = null;
    target.viewStub = null;
  }
}
