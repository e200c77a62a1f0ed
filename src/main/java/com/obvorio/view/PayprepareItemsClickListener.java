/*
 * Click listener that stores a PayprepareActivity$2 and a List by reference, not a copy; each
 * click calls handleItemsClick with the list first, so edits made to that list after create are
 * seen.
 */
package com.obvorio.view;

import android.view.View;

import java.util.List;

final class PayprepareItemsClickListener implements View.OnClickListener {
  private final PayprepareActivity$2 activity;

  private final List items;

  private PayprepareItemsClickListener(PayprepareActivity$2 activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  public static View.OnClickListener create(PayprepareActivity$2 activity, List items) {
    return new PayprepareItemsClickListener(activity, items);
  }

  @Override
  public void onClick(View view) {
    activity.handleItemsClick(items, view);
  }
}
