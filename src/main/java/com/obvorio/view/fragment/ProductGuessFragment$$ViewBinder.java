/*
 * Copies the recycler view and view stub of a ProductGuessFragment out of the inflated source into
 * its fields on bind, and nulls both fields on unbind; findRequiredView fails with the quoted
 * field name when an id is missing.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class ProductGuessFragment$$ViewBinder<T extends ProductGuessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recycle, "field 'mRvRecycle'");
    target.mRvRecycle = finder.castView(view, R.id.rv_recycle, "field 'mRvRecycle'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.viewStub, "field 'mViewStub'");
  }

  @Override
  public void unbind(T target) {
    target.mRvRecycle = null;
    target.mViewStub = null;
  }
}
