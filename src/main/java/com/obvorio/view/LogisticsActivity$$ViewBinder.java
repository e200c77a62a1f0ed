/*
 * Binds the three views of the logistics screen into LogisticsActivity fields by id, failing with
 * the quoted description if an id is missing. unbind clears those same fields, and no click
 * listeners are attached.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class LogisticsActivity$$ViewBinder<T extends com.obvorio.view.LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.underline_layout_vertical, "field 'mUnderlineLayoutVertical'");
    target.mUnderlineLayoutVertical = finder.castView(view, R.id.underline_layout_vertical, "field 'mUnderlineLayoutVertical'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mTvName = null;
    target.mUnderlineLayoutVertical = null;
  }
}
