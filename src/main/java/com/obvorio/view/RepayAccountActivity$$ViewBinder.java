/*
 * Finds the toolbar, account field and apply button in the source, stores them on the target, and
 * sends apply clicks to the target's no-argument onViewClicked through a debouncing listener.
 * unbind nulls all three fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class RepayAccountActivity$$ViewBinder<T extends RepayAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.bt_apply, "field 'mBtApply' and method 'onViewClicked'");
    target.mBtApply = finder.castView(view, R.id.bt_apply, "field 'mBtApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view argument is passed, since the activity's handler takes none and serves only the
        // apply button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mEtAccount = null;
    target.mBtApply = null;
  }
}
