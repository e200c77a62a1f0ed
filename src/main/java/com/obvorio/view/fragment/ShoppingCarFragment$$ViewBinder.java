/*
 * Binds the cart fragment's annotated view fields to views found in a source through a ButterKnife
 * Finder, and clears them on unbind. bind looks up each id as a required view and casts it to the
 * field's type. For the check-all text view it also installs a click listener that calls checkAll
 * on the target. unbind nulls the same seven fields, so the fragment keeps no views once its view
 * is gone.
 */
package com.obvorio.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class ShoppingCarFragment$$ViewBinder<T extends ShoppingCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (ToolBarView) finder.castView(view, R.id.titleView, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.btn_deleteOrPay, "field 'mBtnDeleteOrPay'");
    target.mBtnDeleteOrPay = (Button) finder.castView(view, R.id.btn_deleteOrPay, "field 'mBtnDeleteOrPay'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_noFreight, "field 'mNoFreight'");
    target.mNoFreight = (TextView) finder.castView(view, R.id.tv_noFreight, "field 'mNoFreight'");
    // One lookup serves both the mTvCheck field and the checkAll handler, so the description names
    // both. The listener is attached to this same view.
    view = (View) finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'checkAll'");
    target.mTvCheck = (TextView) finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    // DebouncingOnClickListener filters rapid repeated clicks before they reach checkAll, so a
    // quick double tap does not flip the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkAll();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_shoppingCart, "field 'mRvShoppingCart'");
    target.mRvShoppingCart = (RecyclerView) finder.castView(view, R.id.rv_shoppingCart, "field 'mRvShoppingCart'");
    view = (View) finder.findRequiredView(source, R.id.layout_network_error, "field 'stubView'");
    target.stubView = (ViewStubCompat) finder.castView(view, R.id.layout_network_error, "field 'stubView'");
  }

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
