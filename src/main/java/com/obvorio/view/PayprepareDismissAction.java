package com.obvorio.view;

import rx.functions.Action1;

/**
 * Passes each emitted value, untyped, to PayprepareActivity.dismissErrorDialog; holds the activity
 * strongly while subscribed.
 */
final class PayprepareDismissAction implements Action1 {
  private final PayprepareActivity activity;

  private PayprepareDismissAction(PayprepareActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayprepareActivity activity) {
    return new PayprepareDismissAction(activity);
  }

  @Override
  public void call(Object value) {
    // the activity's handler of the error dialog's action is named onClickSkuStockUpdatedErrorAction
    activity.onClickSkuStockUpdatedErrorAction(value);
  }
}
