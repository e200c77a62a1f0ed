/*
 * Looks up the toolbar, tab strip and pager of a RechargeActivity by resource id, casts each view
 * to its field's type and stores it in the matching field; unbind clears the same three fields.
 */
package com.obvorio.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.view.widget.ToolBarView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, com.obvorio.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<ToolBarView>castView(view, com.obvorio.R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.obvorio.R.id.layout_showcase, "field 'mTabLayout'");
    target.mTabLayout = finder.<TabLayout>castView(view, com.obvorio.R.id.layout_showcase, "field 'mTabLayout'");
    view = finder.findRequiredView(source, com.obvorio.R.id.pager_showcase, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, com.obvorio.R.id.pager_showcase, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
