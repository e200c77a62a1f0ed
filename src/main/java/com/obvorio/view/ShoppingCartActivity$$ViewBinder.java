/*
 * Finds the required content container in source and stores it in the target's mLayoutContent.
 * unbind sets that field back to null.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

// Generated code from Butter Knife. Do not modify!
public class ShoppingCartActivity$$ViewBinder<T extends com.obvorio.view.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding throws, naming this field, if the layout has no layout_content.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutContent = null;
  }
}
