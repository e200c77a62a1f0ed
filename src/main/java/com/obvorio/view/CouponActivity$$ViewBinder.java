/*
 * Wires CouponActivity's view fields: bind looks up each required view by id in source, casts it
 * to the field's type and assigns it, and unbind nulls the same four fields.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.viewgroup.NoHorizontalScrollViewPager;
import com.obvorio.view.widget.ToolBarView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so
    // the layout and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_indicator, "field 'layoutIndicator'");
    target.layoutIndicator = finder.castView(view, R.id.layout_indicator, "field 'layoutIndicator'");
    view = finder.findRequiredView(source, R.id.page_content, "field 'pageContent'");
    target.pageContent = finder.castView(view, R.id.page_content, "field 'pageContent'");
    view = finder.findRequiredView(source, R.id.btn_dontUse, "field 'btn_donUseCoupon'");
    target.btn_donUseCoupon = finder.castView(view, R.id.btn_dontUse, "field 'btn_donUseCoupon'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released with the activity; only the four fields
    // set in bind are cleared.
    target.mToolbar = null;
    target.layoutIndicator = null;
    target.pageContent = null;
    target.btn_donUseCoupon = null;
  }
}
