/*
 * Click listener bound to one OrderInfo at creation: each click calls
 * OrderDetailActivity.copyOrderId with that same info first and the clicked view second, so one
 * instance serves one order.
 */
package com.obvorio.view;

import android.view.View;

import com.obvorio.model.OrderInfo;

final class OrderDetailClickListener implements View.OnClickListener {
  private final OrderDetailActivity activity;

  private final OrderInfo info;

  private OrderDetailClickListener(OrderDetailActivity activity, OrderInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public static View.OnClickListener create(OrderDetailActivity activity, OrderInfo info) {
    return new OrderDetailClickListener(activity, info);
  }

  @Override
  public void onClick(View view) {
    activity.copyOrderId(info, view);
  }
}
