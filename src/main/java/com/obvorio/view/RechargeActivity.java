/*
 * Recharge screen showing two pages, plain and card, in a ViewPager with a tab strip, under a
 * white status bar and a titled toolbar with a back action. Its presenter is a LoginPresenter
 * built on the support fragment manager.
 */
package com.obvorio.view;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.adapter.OrderPageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.RechargeFragmentCard;
import com.obvorio.view.fragment.RechargeFragmentNormal;
import com.obvorio.view.widget.ToolBarView;
import com.jaeger.library.StatusBarUtil;

public class RechargeActivity extends BaseActivity {
    @Bind(com.obvorio.R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(com.obvorio.R.id.layout_showcase)
    TabLayout mTabLayout;
    @Bind(com.obvorio.R.id.pager_showcase)
    ViewPager mViewPager;

    @NonNull
    protected LoginPresenter newRechargePresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @NonNull
    @Override
    protected Object createPresenter() {
        return newRechargePresenter();
    }

    @Override
    protected int getLayoutId() {
        return com.obvorio.R.layout.activity_order;
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        // Tints the status bar white, with 30 as this call's alpha argument. The toolbar calls
        // below need mToolbar to be bound already.
        StatusBarUtil.setColor(this, ColorUtil.getColorCompat(this, android.R.color.white), 30);
        mToolbar.setTitleText(getString(com.obvorio.R.string.recharge_coin));
        mToolbar.setBackPressed(this);
    }

    @Override
    protected void initViews() {
        // Both arrays list the same two pages in the same order, normal then card, so they must
        // stay aligned when a page is added or moved.
        String[] title = new String[]{getString(com.obvorio.R.string.recharge_normal), getString(com.obvorio.R.string.recharge_card)};
        Fragment[] fragments = new Fragment[]{new RechargeFragmentNormal(), new RechargeFragmentCard()};
        OrderPageAdapter adapter = new OrderPageAdapter(getSupportFragmentManager(), fragments, title);
        // The adapter is set before setupWithViewPager so the tabs can be built from the pager's
        // pages. Fixed mode spreads the two tabs across the width.
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
