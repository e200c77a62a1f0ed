package com.obvorio.view;

import com.obvorio.common.util.ActionUtils;

/**
 * Calls SplashActivity.TemplateSubscriber.finishSplash on each action; holds that instance
 * strongly until the callback is released.
 */
final class SplashFinishCallback implements ActionUtils.ActionCallback {
  private final SplashActivity.TemplateSubscriber owner;

  private SplashFinishCallback(SplashActivity.TemplateSubscriber owner) {
    this.owner = owner;
  }

  public static ActionUtils.ActionCallback create(SplashActivity.TemplateSubscriber owner) {
    return new SplashFinishCallback(owner);
  }

  @Override
  public void onAction() {
    owner.finishSplash();
  }
}
