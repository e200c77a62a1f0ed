/*
 * Rx Action1 sending each emitted value to RegisterAndForgetPwdActivity.submitRegistration; no
 * filtering happens here, so repeated emissions lead to repeated submitRegistration calls.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class RegisterSubmitAction implements Action1 {
  private final RegisterAndForgetPwdActivity activity;

  private RegisterSubmitAction(RegisterAndForgetPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterAndForgetPwdActivity activity) {
    return new RegisterSubmitAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.submitRegistration(value);
  }
}
