/*
 * Binds EwuCardActivity's tab layout, view pager and toolbar to its fields. bind finds each
 * required view by id and casts it into its field, failing with the field's name when a view is
 * missing or of the wrong type; unbind sets the three fields to null.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obvorio.R;

public class EwuCardActivity$$ViewBinder<T extends com.obvorio.view.EwuCardActivity> implements ViewBinder<T> {


  /**
   * The ids must stay in the activity's layout with matching types, or binding fails before
   * initViews runs.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_showcase, "field 'layoutShowcase'");
    target.layoutShowcase = finder.castView(view, R.id.layout_showcase, "field 'layoutShowcase'");
    view = finder.findRequiredView(source, R.id.pager_showcase, "field 'pagerShowcase'");
    target.pagerShowcase = finder.castView(view, R.id.pager_showcase, "field 'pagerShowcase'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
  }

  /**
   * Clears exactly the fields bind set.
   */
  @Override
  public void unbind(T target) {
    target.layoutShowcase = null;
    target.pagerShowcase = null;
    target.mTitleView = null;
  }
}
