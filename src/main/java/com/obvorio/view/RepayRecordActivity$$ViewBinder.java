/*
 * Binds RepayRecordActivity's toolbar and pull-to-refresh layout by id into its fields, failing
 * with the quoted field name if either view is missing. unbind sets both fields back to null.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class RepayRecordActivity$$ViewBinder<T extends RepayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mLayoutRefresh = null;
  }
}
