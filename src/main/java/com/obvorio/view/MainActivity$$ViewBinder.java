/*
 * Binds the page container and bottom tab bar of the main screen into MainActivity fields by id,
 * failing with the quoted description if either is missing; unbind clears both fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class MainActivity$$ViewBinder<T extends com.obvorio.view.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  @Override
  public void unbind(T target) {
    target.layoutContent = null;
    target.layoutBottom = null;
  }
}
