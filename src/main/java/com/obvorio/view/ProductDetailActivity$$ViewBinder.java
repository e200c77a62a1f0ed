/*
 * Connects ProductDetailActivity's annotated fields and its onClick to the inflated layout. bind
 * looks up each id in source through the Finder and casts it into the target's field. For the
 * three clickable views it also installs a listener that calls onClick with the clicked view.
 * unbind clears the same five fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

/**
 * Binds the five views of activity_product_detail; tv_top, btn_add_cart and btn_buy go to onClick.
 */
public class ProductDetailActivity$$ViewBinder<T extends com.obvorio.view.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so each listener below attaches to the view just found.
    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop' and method 'onClick'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_cart, "field 'mBtnAddCart' and method 'onClick'");
    target.mBtnAddCart = finder.castView(view, R.id.btn_add_cart, "field 'mBtnAddCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mToolbar = null;
    target.mDragLayout = null;
    target.mTvTop = null;
    target.mBtnAddCart = null;
    target.mBtnBuy = null;
  }
}
