/*
 * Looks up the track screen's toolbar and list by id and stores them on the target; unbind clears
 * both fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class RefundTrackActivity$$ViewBinder<T extends RefundTrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_recycle, "field 'mRvRecycle'");
    target.mRvRecycle = finder.castView(view, R.id.rv_recycle, "field 'mRvRecycle'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRvRecycle = null;
  }
}
