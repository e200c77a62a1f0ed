/*
 * Connects the views of RefundApplyActivity's layout to its fields and its click handling. bind
 * finds each required view in the source by resource ID, casts it to the field's type and stores
 * it in the target. For the refund type value, receive status value, image add icon and apply
 * button, it also sets a click listener that forwards to target.onClick. unbind sets all fourteen
 * fields back to null so the target no longer holds the views; it does not remove the click
 * listeners.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class RefundApplyActivity$$ViewBinder<T extends RefundApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field, and the method where one is attached, so a missing or
   * wrongly typed view is reported by field name when binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its field is
    // cast, while view still refers to that same view.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_refund_type_title, "field 'mTvRefundTypeTitle'");
    target.mTvRefundTypeTitle = finder.castView(view, R.id.tv_refund_type_title, "field 'mTvRefundTypeTitle'");
    view = finder.findRequiredView(source, R.id.tv_refund_type_value, "field 'mTvRefundTypeValue' and method 'onClick'");
    target.mTvRefundTypeValue = finder.castView(view, R.id.tv_refund_type_value, "field 'mTvRefundTypeValue'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been processed, so a quick double tap calls onClick once. The activity's handler tells the
    // four views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_receive_title, "field 'mTvRefundReceiveTitle'");
    target.mTvRefundReceiveTitle = finder.castView(view, R.id.tv_refund_receive_title, "field 'mTvRefundReceiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_refund_receive_value, "field 'mTvRefundReceiveValue' and method 'onClick'");
    target.mTvRefundReceiveValue = finder.castView(view, R.id.tv_refund_receive_value, "field 'mTvRefundReceiveValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_reason_title, "field 'mTvRefundReasonTitle'");
    target.mTvRefundReasonTitle = finder.castView(view, R.id.tv_refund_reason_title, "field 'mTvRefundReasonTitle'");
    view = finder.findRequiredView(source, R.id.et_refund_reason_value, "field 'mEtRefundReasonValue'");
    target.mEtRefundReasonValue = finder.castView(view, R.id.et_refund_reason_value, "field 'mEtRefundReasonValue'");
    view = finder.findRequiredView(source, R.id.tv_refund_count_title, "field 'mTvRefundCountTitle'");
    target.mTvRefundCountTitle = finder.castView(view, R.id.tv_refund_count_title, "field 'mTvRefundCountTitle'");
    // The number selector is bound like the plain views; its change listener is set by the
    // activity itself, not here.
    view = finder.findRequiredView(source, R.id.num_select, "field 'mNumSelect'");
    target.mNumSelect = finder.castView(view, R.id.num_select, "field 'mNumSelect'");
    view = finder.findRequiredView(source, R.id.tv_refund_money_title, "field 'mTvRefundMoneyTitle'");
    target.mTvRefundMoneyTitle = finder.castView(view, R.id.tv_refund_money_title, "field 'mTvRefundMoneyTitle'");
    view = finder.findRequiredView(source, R.id.et_refund_money_value, "field 'mEtRefundMoneyValue'");
    target.mEtRefundMoneyValue = finder.castView(view, R.id.et_refund_money_value, "field 'mEtRefundMoneyValue'");
    view = finder.findRequiredView(source, R.id.rv_image, "field 'mRvImage'");
    target.mRvImage = finder.castView(view, R.id.rv_image, "field 'mRvImage'");
    view = finder.findRequiredView(source, R.id.iv_image_add, "field 'mIvImageAdd' and method 'onClick'");
    target.mIvImageAdd = finder.castView(view, R.id.iv_image_add, "field 'mIvImageAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_refund_apply, "field 'mBtRefundApply' and method 'onClick'");
    target.mBtRefundApply = finder.castView(view, R.id.bt_refund_apply, "field 'mBtRefundApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the same order bind fills them; after this the target cannot use any
   * bound view until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvRefundTypeTitle = null;
    target.mTvRefundTypeValue = null;
    target.mTvRefundReceiveTitle = null;
    target.mTvRefundReceiveValue = null;
    target.mTvRefundReasonTitle = null;
    target.mEtRefundReasonValue = null;
    target.mTvRefundCountTitle = null;
    target.mNumSelect = null;
    target.mTvRefundMoneyTitle = null;
    target.mEtRefundMoneyValue = null;
    target.mRvImage = null;
    target.mIvImageAdd = null;
    target.mBtRefundApply = null;
  }
}
