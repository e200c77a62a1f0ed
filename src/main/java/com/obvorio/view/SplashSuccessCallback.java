/*
 * ActionUtils callback that calls SplashActivity.onStartSuccess on every onAction; the activity
 * passed to create is kept strongly until the callback is released.
 */
package com.obvorio.view;

import com.obvorio.common.util.ActionUtils;

final class SplashSuccessCallback implements ActionUtils.ActionCallback {
  private final SplashActivity activity;

  private SplashSuccessCallback(SplashActivity activity) {
    this.activity = activity;
  }

  public static ActionUtils.ActionCallback create(SplashActivity activity) {
    return new SplashSuccessCallback(activity);
  }

  @Override
  public void onAction() {
    activity.onStartSuccess();
  }
}
