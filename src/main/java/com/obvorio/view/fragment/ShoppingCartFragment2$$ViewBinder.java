/*
 * Binds the cart fragment's seven view fields from its layout and clears them again. bind looks up
 * each required view by its layout id through the finder and casts it to the field's type; the
 * quoted field name is what the finder puts in its error when a view is missing. unbind nulls the
 * same seven fields, so the fragment keeps no view references once its layout is gone.
 */
package com.obvorio.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class ShoppingCartFragment2$$ViewBinder<T extends com.obvorio.view.fragment.ShoppingCartFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_deleteOrPay, "field 'mBtnDeleteOrPay'");
    target.mBtnDeleteOrPay = finder.castView(view, R.id.btn_deleteOrPay, "field 'mBtnDeleteOrPay'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_noFreight, "field 'mNoFreight'");
    target.mNoFreight = finder.castView(view, R.id.tv_noFreight, "field 'mNoFreight'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view = finder.findRequiredView(source, R.id.rv_shoppingCart, "field 'mRvShoppingCart'");
    target.mRvShoppingCart = finder.castView(view, R.id.rv_shoppingCart, "field 'mRvShoppingCart'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'stubView'");
    target.stubView = finder.castView(view, R.id.layout_network_error, "field 'stubView'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field added to bind but not here stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.mBtnDeleteOrPay = null;
    target.mTvPrice = null;
    target.mNoFreight = null;
    target.mTvCheck = null;
    target.mRvShoppingCart = null;
    target.stubView = null;
  }
}
