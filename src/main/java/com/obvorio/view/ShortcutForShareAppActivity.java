/*
 * Opens the app's share dialog as soon as the activity is created, records a share event, and
 * closes itself when the user returns to it.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvorio.R;
import com.obvorio.common.util.ShareUtil2;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.base.BaseApp;

public class ShortcutForShareAppActivity extends FragmentActivity {

  /**
   * False only for the onResume that directly follows onCreate. Every later resume finishes the
   * activity.
   */
  private boolean launchedOnce = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The share title and body are both the app name.
    String title = ResourceUtil.getString(R.string.app_name);
    String content = title;
    String imgUrl =
        "http://icons.example/app_icon.png";
    String shareUrl =
        "http://static.example/app_down.html?channel=android";
    ShareUtil2.showShareDialog(getSupportFragmentManager(), title, content, imgUrl, shareUrl);
    BaseApp.getInstance().getAnalyticsTracker().trackShareApp();
  }

  @Override protected void onResume() {
    super.onResume();
    // finish when returning from the share dialog
    if (launchedOnce) {
      finish();
    }
    launchedOnce = true;
  }
}
