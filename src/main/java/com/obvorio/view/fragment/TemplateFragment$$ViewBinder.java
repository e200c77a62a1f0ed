/*
 * Binds TemplateFragment's refreshLayout field to the required layout_refresh view through a
 * ButterKnife Finder, casting it to PullToRefreshLayout, and nulls it on unbind. The recycler view
 * is not bound here; the fragment takes it from this layout in initView.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;

public class TemplateFragment$$ViewBinder<T extends TemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
