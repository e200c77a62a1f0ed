/*
 * Rx Action1 forwarding every emitted value to RegisterAndForgetPwdActivity.requestVerifyCode;
 * nothing here throttles calls, so each emission produces one requestVerifyCode call on the
 * activity.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class RegisterVerifyCodeAction implements Action1 {
  private final RegisterAndForgetPwdActivity activity;

  private RegisterVerifyCodeAction(RegisterAndForgetPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterAndForgetPwdActivity activity) {
    return new RegisterVerifyCodeAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.requestVerifyCode(value);
  }
}
