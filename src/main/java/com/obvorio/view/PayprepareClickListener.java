/*
 * Click listener wrapping a PayprepareActivity$2 instance; create builds it, and every click
 * passes the view to that instance's handleClick with no filtering or debouncing.
 */
package com.obvorio.view;

import android.view.View;

final class PayprepareClickListener implements View.OnClickListener {
  private final PayprepareActivity$2 activity;

  private PayprepareClickListener(PayprepareActivity$2 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PayprepareActivity$2 activity) {
    return new PayprepareClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.handleClick(view);
  }
}
