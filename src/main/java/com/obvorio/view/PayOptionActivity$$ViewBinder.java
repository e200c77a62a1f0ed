/*
 * Binds the payment-method activity's four view fields from the inflated layout and releases them
 * again. bind looks up each id, casts the view to the field's type and stores it, and unbind sets
 * the same four fields back to null.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.PayOptionView;
import com.obvorio.view.widget.ToolBarView;

public class PayOptionActivity$$ViewBinder<T extends PayOptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name only
    // describes that failure.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.pay_view, "field 'mPayOptionView'");
    target.mPayOptionView = finder.castView(view, R.id.pay_view, "field 'mPayOptionView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views.
    target.mTvMoney = null;
    target.mTvPay = null;
    target.mTitleView = null;
    target.mPayOptionView = null;
  }
}
