/*
 * Binds OrderActivity's toolbar, tab strip and view pager from the source by id. Each lookup fails
 * if its view is absent. unbind nulls the three fields in the same order.
 */
package com.obvorio.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The tab strip and pager use the showcase ids, so the layout must give them those ids for
    // binding to succeed.
    view = finder.findRequiredView(source, R.id.layout_showcase, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.layout_showcase, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager_showcase, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_showcase, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
