/*
 * Lists the user's cards in two tabs, one for unused cards and one for used cards. Each tab is an
 * EwuCoinStatusFragment given a "status" argument of "Purchased" or "Applied", the same status
 * values that CardDetailActivity switches on. initViews links the tab layout to the pager and
 * builds both fragments and their titles. It then hands them to HomePageAdapter, with each
 * fragment's key matching its title's index.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.adapter.HomePageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.EwuCoinStatusFragment;
import com.obvorio.view.widget.ToolBarView;

/**
 * 卡列表，按使用状态分页
 */


public class EwuCardActivity extends BaseActivity {

    @Bind(R.id.layout_showcase)
    TabLayout layoutShowcase;
    @Bind(R.id.pager_showcase)
    ViewPager pagerShowcase;
    @Bind(R.id.titleView)
    ToolBarView mTitleView;
    /**
     * Index 0 and 1 must match the fragment keys 0 and 1, so each tab title sits over the right
     * list.
     */
    private String[] tabTitles = new String[2];
    /**
     * Keyed by tab position; only keys 0 and 1 are ever filled.
     */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();


    @NonNull
    @Override
    protected Object createPresenter() {
        return createEwuCardPresenter();
    }
    @NonNull
    protected LoginPresenter createEwuCardPresenter() {

        // A LoginPresenter is made only to give BaseActivity a presenter; nothing in this class
        // calls it.
        return new LoginPresenter(getSupportFragmentManager());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ewucard;
    }


    /**
     * Does nothing, so this activity itself sends no request when first loaded.
     */
    @Override
    protected void onFirstLoad() {
    }

    @Override
    protected void initViews() {
        mTitleView.setBackPressed(this);
        layoutShowcase.setTabMode(TabLayout.MODE_FIXED);
        // The tabs follow the pager from here on, and their titles come from the adapter set at
        // the end of initViews.
        layoutShowcase.setupWithViewPager(pagerShowcase);

        // The "status" value chooses which cards the fragment lists; "Purchased" is the unused
        // state.
        Bundle ewuNoUse = new Bundle();
        ewuNoUse.putString("status","Purchased");
        fragments.put(0, EwuCoinStatusFragment.newInstance(ewuNoUse));  //未使用fragment


        Bundle ewuInUse = new Bundle();
        ewuInUse.putString("status","Applied");
        fragments.put(1,EwuCoinStatusFragment.newInstance(ewuInUse));   //已使用fragment

        // The unused and used titles reuse the same strings that CardDetailActivity shows as a
        // card's status.
        tabTitles[0] = ResourceUtil.getString(R.string.card_no_use);
        tabTitles[1] = ResourceUtil.getString(R.string.card_use);

        // Set last, after both fragments and titles exist, so the adapter sees two complete pages.
        pagerShowcase.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments, tabTitles));

    }

}
