/*
 * ActionUtils callback taking no arguments that calls SplashActivity.onStartFailure each time
 * onAction runs; the activity is captured by create and held strongly.
 */
package com.obvorio.view;

import com.obvorio.common.util.ActionUtils;

final class SplashFailureCallback implements ActionUtils.ActionCallback {
  private final SplashActivity activity;

  private SplashFailureCallback(SplashActivity activity) {
    this.activity = activity;
  }

  public static ActionUtils.ActionCallback create(SplashActivity activity) {
    return new SplashFailureCallback(activity);
  }

  @Override
  public void onAction() {
    activity.onStartFailure();
  }
}
