/*
 * Rx Action1 that hands every emitted value, unchanged and untyped, to
 * LoginActivity.finishWithResult; create is the only way to build one.
 */
package com.obvorio.view;

import rx.functions.Action1;

final class LoginFinishAction implements Action1 {
  private final LoginActivity activity;

  private LoginFinishAction(LoginActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginFinishAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.finishWithResult(value);
  }
}
