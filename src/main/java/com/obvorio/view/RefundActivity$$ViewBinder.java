/*
 * Looks up a RefundActivity's toolbar, pull-to-refresh container and view stub by resource id,
 * casts each view to its field's type and stores it. A missing or wrongly typed view fails the
 * bind with the quoted field name.
 */
package com.obvorio.view;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.widget.ToolBarView;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.obvorio.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<ToolBarView>castView(view, com.obvorio.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.obvorio.R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.<PullToRefreshLayout>castView(view, com.obvorio.R.id.layout_refresh, "field 'mLayoutRefresh'");
    view = finder.findRequiredView(source, com.obvorio.R.id.viewStub, "field 'mViewStub'");
    target.mViewStub = finder.<ViewStubCompat>castView(view, com.obvorio.R.id.viewStub, "field 'mViewStub'");
  }

  /**
   * Nulling the three fields leaves the activity with no references to the bound views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mLayoutRefresh = null;
    target.mViewStub = null;
  }
}
