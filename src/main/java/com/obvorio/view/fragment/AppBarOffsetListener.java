/*
 * Forwards app bar scroll offset changes to the home fragment. create wraps a HomeFragment, and
 * each onOffsetChanged passes the layout and vertical offset straight to its
 * onAppBarOffsetChanged.
 */
package com.obvorio.view.fragment;

import android.support.design.widget.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  private final HomeFragment homeFragment;

  private AppBarOffsetListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  public static AppBarLayout.OnOffsetChangedListener create(HomeFragment homeFragment) {
    return new AppBarOffsetListener(homeFragment);
  }

  @Override
  public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
    homeFragment.onAppBarOffsetChanged(layout, verticalOffset);
  }
}
