package com.obvorio.view.fragment;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

/**
 * Both views are required, so binding fails if the layout has no layout_refresh or no viewStub.
 */
public class OneDollarMyFragment$$ViewBinder<T extends OneDollarMyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.viewStub, "field 'mViewStub'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the fragment keeps no views after unbinding.
    target.mLayoutRefresh = null;
    target.mViewStub = null;
  }
}
