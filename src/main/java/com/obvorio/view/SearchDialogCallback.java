/*
 * Confirm listener for a CustomizedDialog: on confirm, the DialogFragment that raised the event is
 * passed to SearchHistoryActivity.clearHistory, and the callback holds the activity strongly
 * meanwhile.
 */
package com.obvorio.view;

import android.support.v4.app.DialogFragment;

import com.obvorio.view.dialog.CustomizedDialog;

final class SearchDialogCallback implements CustomizedDialog.OnConfirmListener {
  private final SearchHistoryActivity activity;

  private SearchDialogCallback(SearchHistoryActivity activity) {
    this.activity = activity;
  }

  public static CustomizedDialog.OnConfirmListener create(SearchHistoryActivity activity) {
    return new SearchDialogCallback(activity);
  }

  @Override
  public void onConfirm(DialogFragment fragment) {
    activity.clearHistory(fragment);
  }
}
