/*
 * Rx Action1 handing each emitted value to PayprepareActivity.submitOrder; nothing is filtered, so
 * every emission triggers a separate submitOrder call.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class PayprepareSubmitAction implements Action1 {
  private final PayprepareActivity activity;

  private PayprepareSubmitAction(PayprepareActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayprepareActivity activity) {
    return new PayprepareSubmitAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.submitOrder(value);
  }
}
