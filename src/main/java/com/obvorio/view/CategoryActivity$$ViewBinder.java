/*
 * Binds the category screen's back button, search button, class-name label and list to
 * CategoryActivity's fields. bind finds each required view by id and casts it into its field;
 * unbind sets the same four fields to null.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obvorio.R;

public class CategoryActivity$$ViewBinder<T extends com.obvorio.view.CategoryActivity> implements ViewBinder<T> {


  /**
   * Fails at bind time if any of the four ids is missing from source or its view does not match
   * the field's type, naming the field in the error.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName'");
    target.mTvClassName = finder.castView(view, R.id.tv_class_name, "field 'mTvClassName'");
  }

  /**
   * Must clear the same fields bind sets, so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvSearch = null;
    target.mRecyclerView = null;
    target.mTvClassName = null;
  }
}
