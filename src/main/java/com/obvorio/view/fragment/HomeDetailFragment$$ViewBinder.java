/*
 * Binds HomeDetailFragment's refreshLayout field to the layout_refresh view, failing if the view
 * is missing or of another type, and clears the field in unbind.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

public class HomeDetailFragment$$ViewBinder<T extends HomeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
  }
}
