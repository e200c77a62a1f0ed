/*
 * Copies the refresh layout and view stub of an OrderFragment out of the inflated source into its
 * fields on bind, and nulls both fields on unbind; findRequiredView fails with the quoted field
 * name when an id is missing.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.viewStub, "field 'mViewStub'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutRefresh = null;
    target.mViewStub = null;
  }
}
