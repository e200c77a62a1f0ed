/*
 * Rx Action1 that forwards every emission to RegisterAndForgetPwdActivity.onFinishClick; each
 * emission means one call, and the activity stays referenced while the action is held.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class RegisterFinishAction implements Action1 {
  private final RegisterAndForgetPwdActivity activity;

  private RegisterFinishAction(RegisterAndForgetPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterAndForgetPwdActivity activity) {
    return new RegisterFinishAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onFinishClick(value);
  }
}
