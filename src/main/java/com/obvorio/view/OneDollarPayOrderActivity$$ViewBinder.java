/*
 * Finds each view of the one-dollar order screen in the given source by resource id, casts it to
 * the type of the matching field on the target activity, and stores it in that field. The two
 * address panels and the pay button also get click listeners that all call the target's single
 * onViewClicked, which tells them apart by view id. bind has to run before the activity reads any
 * of these fields, and unbind sets the same fields back to null.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

/**
 * T may be OneDollarPayOrderActivity or any subclass of it, so one binder serves both.
 */
public class OneDollarPayOrderActivity$$ViewBinder<T extends OneDollarPayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the source has no view with this id. The description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    // castView casts to whatever type the mTitleView field declares. A layout view of a different
    // type fails here, again naming the field.
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.layout_address_no_info, "field 'mLayoutAddressNoInfo' and method 'onViewClicked'");
    target.mLayoutAddressNoInfo = finder.castView(view, R.id.layout_address_no_info, "field 'mLayoutAddressNoInfo'");
    // The debouncing listener drops a second click that arrives right after the first. A fast
    // double tap then reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the no-address panel: one view fills a field and also gets a click handler.
    view = finder.findRequiredView(source, R.id.layout_address_info, "field 'mLayoutAddressInfo' and method 'onViewClicked'");
    target.mLayoutAddressInfo = finder.castView(view, R.id.layout_address_info, "field 'mLayoutAddressInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'mTvReceiverName'");
    target.mTvReceiverName = finder.castView(view, R.id.tv_receiver_name, "field 'mTvReceiverName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_product_total_price, "field 'mTvProductTotalPrice'");
    target.mTvProductTotalPrice = finder.castView(view, R.id.tv_product_total_price, "field 'mTvProductTotalPrice'");
    // The pay button is bound to a field because the activity disables and re-enables it around
    // order submission.
    view = finder.findRequiredView(source, R.id.tv_immediately_pay, "field 'mTvImmediatelyPay' and method 'onViewClicked'");
    target.mTvImmediatelyPay = finder.castView(view, R.id.tv_immediately_pay, "field 'mTvImmediatelyPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pay_view must be a PayOptionView in the layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.pay_view, "field 'mPayOptionView'");
    target.mPayOptionView = finder.castView(view, R.id.pay_view, "field 'mPayOptionView'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'mTvProductCount'");
    target.mTvProductCount = finder.castView(view, R.id.tv_product_count, "field 'mTvProductCount'");
    view = finder.findRequiredView(source, R.id.tv_send_store, "field 'mTextViewSendStore'");
    target.mTextViewSendStore = finder.castView(view, R.id.tv_send_store, "field 'mTextViewSendStore'");
    view = finder.findRequiredView(source, R.id.iv_proPicture, "field 'mImageViewProPic'");
    target.mImageViewProPic = finder.castView(view, R.id.iv_proPicture, "field 'mImageViewProPic'");
    view = finder.findRequiredView(source, R.id.tv_proName, "field 'mTextViewProName'");
    target.mTextViewProName = finder.castView(view, R.id.tv_proName, "field 'mTextViewProName'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'mTextViewProProperty'");
    target.mTextViewProProperty = finder.castView(view, R.id.tv_specification, "field 'mTextViewProProperty'");
    view = finder.findRequiredView(source, R.id.tv_buy_count, "field 'mTextViewBuyCount'");
    target.mTextViewBuyCount = finder.castView(view, R.id.tv_buy_count, "field 'mTextViewBuyCount'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mLayoutAddressNoInfo = null;
    target.mLayoutAddressInfo = null;
    target.mTvReceiverName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvProductTotalPrice = null;
    target.mTvImmediatelyPay = null;
    target.mPayOptionView = null;
    target.mTvProductCount = null;
    target.mTextViewSendStore = null;
    target.mImageViewProPic = null;
    target.mTextViewProName = null;
    target.mTextViewProProperty = null;
    target.mTextViewBuyCount = null;
  }
}
