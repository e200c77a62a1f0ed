/*
 * Rx Action1 passing each emitted value unchanged to RegisterAndForgetPwdActivity.onDialogDismiss;
 * each create call yields a new instance holding its activity strongly.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class RegisterDismissAction implements Action1 {
  private final RegisterAndForgetPwdActivity activity;

  private RegisterDismissAction(RegisterAndForgetPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterAndForgetPwdActivity activity) {
    return new RegisterDismissAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDialogDismiss(value);
  }
}
