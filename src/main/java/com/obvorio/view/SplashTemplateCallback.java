/*
 * Defers showing a splash template: create pairs a TemplateSubscriber with a TemplateDetail, and
 * whoever runs this ActionUtils callback decides when onAction fires.
 */
package com.obvorio.view;

import com.obvorio.common.util.ActionUtils;
import com.obvorio.model.TemplateDetail;

/**
 * Captures one TemplateDetail at creation; every action shows that same detail through
 * SplashActivity.TemplateSubscriber.showTemplate.
 */
final class SplashTemplateCallback implements ActionUtils.ActionCallback {
  private final SplashActivity.TemplateSubscriber owner;

  /**
   * Only the reference is fixed here; showing a different detail needs a new callback from create.
   */
  private final TemplateDetail detail;

  private SplashTemplateCallback(SplashActivity.TemplateSubscriber owner, TemplateDetail detail) {
    this.owner = owner;
    this.detail = detail;
  }

  public static ActionUtils.ActionCallback create(SplashActivity.TemplateSubscriber owner, TemplateDetail detail) {
    return new SplashTemplateCallback(owner, detail);
  }

  @Override
  public void onAction() {
    owner.showTemplate(detail);
  }
}
