/*
 * Wires the refund-return screen's views into its fields and sends taps on three of them to its
 * onClick handler. bind looks each id up in the source, casts the view to the field's type and
 * stores it on the target. The string argument is only the description reported when a lookup or
 * cast fails. Taps on the logistics-company value, the address value and the apply button go
 * through DebouncingOnClickListener, which drops a repeat click that arrives before the previous
 * one is handled, and then call target.onClick with the tapped view. unbind clears the same
 * sixteen fields, so the target holds no views once the screen is torn down.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class RefundReturnActivity$$ViewBinder<T extends RefundReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must therefore come right
    // after the lookup of its own id and before the next assignment, or the listener lands on the
    // wrong view.
    View view;
    // findRequiredView fails with the description when the id is absent, so every id used here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_logisticsCompany, "field 'mTitleLogisticsCompany'");
    target.mTitleLogisticsCompany = finder.castView(view, R.id.title_logisticsCompany, "field 'mTitleLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.value_logisticsCompany, "field 'mValueLogisticsCompany' and method 'onClick'");
    target.mValueLogisticsCompany = finder.castView(view, R.id.value_logisticsCompany, "field 'mValueLogisticsCompany'");
    // The listener forwards the clicked view itself, so onClick tells the three sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_logisticsNo, "field 'mTitleLogisticsNo'");
    target.mTitleLogisticsNo = finder.castView(view, R.id.title_logisticsNo, "field 'mTitleLogisticsNo'");
    view = finder.findRequiredView(source, R.id.value_logisticsNo, "field 'mValueLogisticsNo'");
    target.mValueLogisticsNo = finder.castView(view, R.id.value_logisticsNo, "field 'mValueLogisticsNo'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'mLlNormal'");
    target.mLlNormal = finder.castView(view, R.id.ll_normal, "field 'mLlNormal'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.value_name, "field 'mValueName'");
    target.mValueName = finder.castView(view, R.id.value_name, "field 'mValueName'");
    view = finder.findRequiredView(source, R.id.title_phone, "field 'mTitlePhone'");
    target.mTitlePhone = finder.castView(view, R.id.title_phone, "field 'mTitlePhone'");
    view = finder.findRequiredView(source, R.id.value_phone, "field 'mValuePhone'");
    target.mValuePhone = finder.castView(view, R.id.value_phone, "field 'mValuePhone'");
    view = finder.findRequiredView(source, R.id.title_address, "field 'mTitleAddress'");
    target.mTitleAddress = finder.castView(view, R.id.title_address, "field 'mTitleAddress'");
    view = finder.findRequiredView(source, R.id.value_address, "field 'mValueAddress' and method 'onClick'");
    target.mValueAddress = finder.castView(view, R.id.value_address, "field 'mValueAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_address_detail, "field 'mTitleAddressDetail'");
    target.mTitleAddressDetail = finder.castView(view, R.id.title_address_detail, "field 'mTitleAddressDetail'");
    view = finder.findRequiredView(source, R.id.value_address_detail, "field 'mValueAddressDetail'");
    target.mValueAddressDetail = finder.castView(view, R.id.value_address_detail, "field 'mValueAddressDetail'");
    view = finder.findRequiredView(source, R.id.ll_jd, "field 'mLlJd'");
    target.mLlJd = finder.castView(view, R.id.ll_jd, "field 'mLlJd'");
    view = finder.findRequiredView(source, R.id.bt_refund_apply, "field 'mBtRefundApply' and method 'onClick'");
    target.mBtRefundApply = finder.castView(view, R.id.bt_refund_apply, "field 'mBtRefundApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.mToolbar = null;
    target.mTitleLogisticsCompany = null;
    target.mValueLogisticsCompany = null;
    target.mTitleLogisticsNo = null;
    target.mValueLogisticsNo = null;
    target.mLlNormal = null;
    target.mTitleName = null;
    target.mValueName = null;
    target.mTitlePhone = null;
    target.mValuePhone = null;
    target.mTitleAddress = null;
    target.mValueAddress = null;
    target.mTitleAddressDetail = null;
    target.mValueAddressDetail = null;
    target.mLlJd = null;
    target.mBtRefundApply = null;
  }
}
