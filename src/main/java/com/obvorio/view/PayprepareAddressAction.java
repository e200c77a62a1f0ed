/*
 * Rx Action1 that forwards every emitted value to PayprepareActivity.openAddressPage; instances
 * come only from create and keep the activity strongly referenced.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class PayprepareAddressAction implements Action1 {
  private final PayprepareActivity activity;

  private PayprepareAddressAction(PayprepareActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayprepareActivity activity) {
    return new PayprepareAddressAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.openAddressPage(value);
  }
}
