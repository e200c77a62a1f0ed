/*
 * Routes clicks to GuideActivity.onSkipClick; create wraps the activity, which the listener then
 * holds strongly, and each clicked view is passed through unchanged.
 */
package com.obvorio.view;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
  private final GuideActivity activity;

  private GuideClickListener(GuideActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(GuideActivity activity) {
    return new GuideClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSkipClick(view);
  }
}
