/*
 * Routes view clicks to the home fragment. create wraps a HomeFragment, and each onClick calls its
 * onReloadClick with the clicked view.
 */
package com.obvorio.view.fragment;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {
  private final HomeFragment homeFragment;

  private HomeClickListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  public static View.OnClickListener create(HomeFragment homeFragment) {
    return new HomeClickListener(homeFragment);
  }

  @Override
  public void onClick(View view) {
    homeFragment.onReloadClick(view);
  }
}
