/*
 * Editor-action listener that delegates to SearchHistoryActivity.onEditorAction with the same
 * view, actionId and event, and returns its boolean, which tells the TextView whether the action
 * was consumed.
 */
package com.obvorio.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchHistoryActivity activity;

  private SearchEditorActionListener(SearchHistoryActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SearchHistoryActivity activity) {
    return new SearchEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return activity.onEditorAction(view, actionId, event);
  }
}
