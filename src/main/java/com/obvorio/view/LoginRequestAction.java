/*
 * Rx Action1 passing each emitted value straight to LoginActivity.onLoginRequested; the private
 * constructor leaves create as the sole factory.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class LoginRequestAction implements Action1 {
  private final LoginActivity activity;

  private LoginRequestAction(LoginActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginRequestAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onLoginRequested(value);
  }
}
