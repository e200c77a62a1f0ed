/*
 * Bridges a DialogUtil dialog action to MainActivity.requestStoragePermission, forwarding the
 * tapped view and then the Dialog; the activity stays strongly referenced while the dialog holds
 * this listener.
 */
package com.obvorio.view;

import android.app.Dialog;
import android.view.View;

import com.obvorio.common.util.DialogUtil;

final class MainDialogCallback implements DialogUtil.OnDialogActionListener {
  private final MainActivity activity;

  private MainDialogCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static DialogUtil.OnDialogActionListener create(MainActivity activity) {
    return new MainDialogCallback(activity);
  }

  @Override
  public void onAction(View view, Dialog dialog) {
    activity.requestStoragePermission(view, dialog);
  }
}
