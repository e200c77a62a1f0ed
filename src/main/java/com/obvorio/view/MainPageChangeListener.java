package com.obvorio.view;

import android.view.View;

/**
 * Forwards each call of onItemSelected to MainActivity.onTabSelected with view, index and lastIndex unchanged.
 */
final class MainPageChangeListener implements com.shizhefei.view.indicator.Indicator.OnItemSelectedListener {
  private final MainActivity activity;

  private MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  public static com.shizhefei.view.indicator.Indicator.OnItemSelectedListener create(MainActivity activity) {
    return new MainPageChangeListener(activity);
  }

  @Override
  public void onItemSelected(View view, int index, int lastIndex) {
    activity.onTabSelected(view, index, lastIndex);
  }
}
