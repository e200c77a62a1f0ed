/*
 * Fills the view fields of a RefundDetailActivity from a layout and routes clicks on two of those
 * views to its onClick, then clears the fields again on unbind. bind looks up each id through the
 * Finder, casts the view to the field's type and assigns it. The bt_change button and the tv_track
 * text share one onClick, which tells them apart by view id. unbind nulls each of the eighteen
 * fields that bind set, so it belongs after bind for the same target.
 */
package com.obvorio.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

public class RefundDetailActivity$$ViewBinder<T extends com.obvorio.view.RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so it must hold the view found by the preceding
    // findRequiredView when castView or setOnClickListener runs.
    View view;
    // The quoted description only feeds the Finder's error message, which ButterKnife raises when
    // a required id is not in the source view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_status_title, "field 'mTvStatusTitle'");
    target.mTvStatusTitle = finder.castView(view, R.id.tv_status_title, "field 'mTvStatusTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // This description names the method too because the same view also gets a click listener
    // below, so a missing bt_change breaks both bindings.
    view = finder.findRequiredView(source, R.id.bt_change, "field 'mBtChange' and method 'onClick'");
    target.mBtChange = finder.castView(view, R.id.bt_change, "field 'mBtChange'");
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick only for the accepted
    // one, which forwards to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tv_track is wired the same way as bt_change and reaches the same onClick, where the activity
    // switches on R.id.tv_track.
    view = finder.findRequiredView(source, R.id.tv_track, "field 'mTvTrack' and method 'onClick'");
    target.mTvTrack = finder.castView(view, R.id.tv_track, "field 'mTvTrack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_type, "field 'mTvRefundType'");
    target.mTvRefundType = finder.castView(view, R.id.tv_refund_type, "field 'mTvRefundType'");
    view = finder.findRequiredView(source, R.id.tv_refund_receive, "field 'mTvRefundReceive'");
    target.mTvRefundReceive = finder.castView(view, R.id.tv_refund_receive, "field 'mTvRefundReceive'");
    view = finder.findRequiredView(source, R.id.tv_refund_count, "field 'mTvRefundCount'");
    target.mTvRefundCount = finder.castView(view, R.id.tv_refund_count, "field 'mTvRefundCount'");
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'mTvRefundMoney'");
    target.mTvRefundMoney = finder.castView(view, R.id.tv_refund_money, "field 'mTvRefundMoney'");
    view = finder.findRequiredView(source, R.id.tv_refund_reason, "field 'mTvRefundReason'");
    target.mTvRefundReason = finder.castView(view, R.id.tv_refund_reason, "field 'mTvRefundReason'");
    view = finder.findRequiredView(source, R.id.tv_refund_id, "field 'mTvRefundId'");
    target.mTvRefundId = finder.castView(view, R.id.tv_refund_id, "field 'mTvRefundId'");
    view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'mTvRefundTime'");
    target.mTvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'mTvRefundTime'");
    view = finder.findRequiredView(source, R.id.tv_refund_name, "field 'mTvRefundName'");
    target.mTvRefundName = finder.castView(view, R.id.tv_refund_name, "field 'mTvRefundName'");
    view = finder.findRequiredView(source, R.id.tv_refund_phone, "field 'mTvRefundPhone'");
    target.mTvRefundPhone = finder.castView(view, R.id.tv_refund_phone, "field 'mTvRefundPhone'");
    view = finder.findRequiredView(source, R.id.tv_refund_address, "field 'mTvRefundAddress'");
    target.mTvRefundAddress = finder.castView(view, R.id.tv_refund_address, "field 'mTvRefundAddress'");
    // The three LinearLayout sections are bound as plain fields without listeners, and the
    // activity toggles their visibility.
    view = finder.findRequiredView(source, R.id.ll_jd, "field 'mLlJd'");
    target.mLlJd = finder.castView(view, R.id.ll_jd, "field 'mLlJd'");
    view = finder.findRequiredView(source, R.id.ll_receive_status, "field 'mLlReceiveStatus'");
    target.mLlReceiveStatus = finder.castView(view, R.id.ll_receive_status, "field 'mLlReceiveStatus'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here, while the click listeners set in bind stay on the
    // views.
    target.mToolbar = null;
    target.mTvStatusTitle = null;
    target.mTvContent = null;
    target.mBtChange = null;
    target.mTvTrack = null;
    target.mTvRefundType = null;
    target.mTvRefundReceive = null;
    target.mTvRefundCount = null;
    target.mTvRefundMoney = null;
    target.mTvRefundReason = null;
    target.mTvRefundId = null;
    target.mTvRefundTime = null;
    target.mTvRefundName = null;
    target.mTvRefundPhone = null;
    target.mTvRefundAddress = null;
    target.mLlJd = null;
    target.mLlReceiveStatus = null;
    target.mLlContent = null;
  }
}
