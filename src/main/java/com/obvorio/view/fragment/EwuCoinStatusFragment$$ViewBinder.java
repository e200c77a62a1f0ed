/*
 * Binds EwuCoinStatusFragment's refresh layout and network-error stub by resource id.
 * findRequiredView fails when a view is missing, and castView checks the type, naming the field in
 * its message. unbind clears both fields so the fragment keeps no view references.
 */
package com.obvorio.view.fragment;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

public class EwuCoinStatusFragment$$ViewBinder<T extends EwuCoinStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_network_error, "field 'stubView'");
    target.stubView = (ViewStubCompat) finder.castView(view, R.id.layout_network_error, "field 'stubView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.stubView = null;
  }
}
