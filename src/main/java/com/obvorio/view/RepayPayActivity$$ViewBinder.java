/*
 * Connects RepayPayActivity to its layout. bind looks up the toolbar, balance text, amount input
 * and apply button by id, casts each view into the matching field, and wires the button to
 * onViewClicked. unbind clears the same four fields. The quoted field names only label the error
 * raised when a required view is missing or has the wrong type.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class RepayPayActivity$$ViewBinder<T extends RepayPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.et_pay, "field 'mEtPay'");
    target.mEtPay = finder.castView(view, R.id.et_pay, "field 'mEtPay'");
    view = finder.findRequiredView(source, R.id.bt_apply, "field 'mBtApply' and method 'onViewClicked'");
    target.mBtApply = finder.castView(view, R.id.bt_apply, "field 'mBtApply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvBalance = null;
    target.mEtPay = null;
    target.mBtApply = null;
  }
}
