package com.obvorio.view;

import android.view.View;

/**
 * Forwards each call of a to MainActivity.onTabSelected with view, index and lastIndex unchanged.
 */
final class MainPageChangeListener implements com.shizhefei.view.indicator.a_2.c {
  private final MainActivity activity;

  private MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  public static com.shizhefei.view.indicator.a_2.c create(MainActivity activity) {
    return new MainPageChangeListener(activity);
  }

  @Override
  public void a(View view, int index, int lastIndex) {
    activity.onTabSelected(view, index, lastIndex);
  }
}
