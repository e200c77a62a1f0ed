/*
 * Shows the shopping cart as a fragment inside this activity's content container, passing key_from
 * set to from_other in the fragment's arguments.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.ShoppingCarFragment;

public class ShoppingCartActivity extends BaseActivity<LoginPresenter> {
  @Bind(R.id.layout_content) FrameLayout mLayoutContent;

  @Override @NonNull protected LoginPresenter createPresenter() {
    return createLoginPresenter();
  }

  @NonNull protected LoginPresenter createLoginPresenter() {
    return new LoginPresenter(getSupportFragmentManager());
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_shoppingcart;
  }

  /**
   * Returns the same container that is bound to mLayoutContent, for the base class's fragment
   * hosting.
   */
  @Override protected int getContainerId() {
    return R.id.layout_content;
  }

  @Override protected void onFirstLoad() {
  }

  /**
   * Each initView call builds a new fragment and hands it to the base class's showFragment.
   */
  @Override protected void initView() {
    Bundle bundle = new Bundle();
    bundle.putString("key_from", "from_other");
    ShoppingCarFragment fragment = ShoppingCarFragment.newInstance(bundle);
    showFragment(fragment);
  }
}
