/*
 * Click listener that calls SearchHistoryActivity.showClearDialog with the clicked view; create is
 * the only way to build it, and each click triggers one call.
 */
package com.obvorio.view;

import android.view.View;

final class SearchHistoryClickListener implements View.OnClickListener {
  private final SearchHistoryActivity activity;

  private SearchHistoryClickListener(SearchHistoryActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchHistoryActivity activity) {
    return new SearchHistoryClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.showClearDialog(view);
  }
}
