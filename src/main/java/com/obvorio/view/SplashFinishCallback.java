package com.obvorio.view;

import com.obvorio.common.util.ActionUtils;

/**
 * Calls SplashActivity$1.finishSplash on each action; holds that instance strongly until the
 * callback is released.
 */
final class SplashFinishCallback implements ActionUtils.ActionCallback {
  private final SplashActivity$1 owner;

  private SplashFinishCallback(SplashActivity$1 owner) {
    this.owner = owner;
  }

  public static ActionUtils.ActionCallback create(SplashActivity$1 owner) {
    return new SplashFinishCallback(owner);
  }

  @Override
  public void onAction() {
    owner.finishSplash();
  }
}
