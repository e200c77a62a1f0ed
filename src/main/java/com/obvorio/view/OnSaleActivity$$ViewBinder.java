/*
 * Binds OnSaleActivity's toolbar and content frame from the source by id. findRequiredView fails
 * if either view is missing. unbind nulls both fields so the activity stops holding the views.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class OnSaleActivity$$ViewBinder<T extends OnSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarView, "field 'toolbarView'");
    target.toolbarView = finder.castView(view, R.id.toolbarView, "field 'toolbarView'");
    view = finder.findRequiredView(source, R.id.fl_content_layout, "field 'mFlContentLayout'");
    target.mFlContentLayout = finder.castView(view, R.id.fl_content_layout, "field 'mFlContentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarView = null;
    target.mFlContentLayout = null;
  }
}
