/*
 * Rx Action1 that forwards every emitted value to RegisterAndForgetPwdActivity.onBackClick; create
 * is the only construction path, and the activity is held strongly.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class RegisterBackAction implements Action1 {
  private final RegisterAndForgetPwdActivity activity;

  private RegisterBackAction(RegisterAndForgetPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterAndForgetPwdActivity activity) {
    return new RegisterBackAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onBackClick(value);
  }
}
