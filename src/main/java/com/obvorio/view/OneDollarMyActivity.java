/*
 * Hosts the user's one-dollar entries as tabs: initView builds one OneDollarMyFragment per title
 * in the oneDollar_type array, each with the status filter at the same index, and feeds them to a
 * pager tied to a fixed tab strip. It also makes the winning-list text open
 * OneDollarCommonListActivity in its my-winnings mode.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obvorio.R;
import com.obvorio.presenter.LoginPresenter;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.view.adapter.MyOneDollarPageAdapter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.fragment.OneDollarMyFragment;
import com.obvorio.view.widget.ToolBarView;

import rx.functions.Action1;

public class OneDollarMyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    ToolBarView mToolbar;
    @Bind(R.id.layout_showcase)
    TabLayout mTabLayout;
    @Bind(R.id.pager_showcase)
    ViewPager mViewPager;
    @Bind(R.id.tv_winning_list)
    TextView mWinningList;

    public OneDollarMyFragment[] fragments;
    private String orderStatus;

    /**
     * Index i of the tab titles pairs with index i here, so the title array must have no more than
     * these four entries.
     */
    private String[] statusFilters = new String[]{"", "PROCESSING", "PUBLISHING", "PUBLISHED"};
    @Override
    @NonNull
    protected Object createPresenter() {
        return newPresenter();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing or empty extra is normalised to an empty string, never null.
        orderStatus = intent.getStringExtra("order_status");
        if (TextUtils.isEmpty(orderStatus)) {
            orderStatus = "";
        }
    }

    @NonNull
    protected LoginPresenter newPresenter() {
        return new LoginPresenter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.setTitleText(getString(R.string.myOneDollar));
        mToolbar.setBackPressed(this);
        String[] tabTitles = getResources().getStringArray(R.array.oneDollar_type);
        fragments = new OneDollarMyFragment[tabTitles.length];
        for(int i = 0; i < tabTitles.length; i++) {
            fragments[i] = OneDollarMyFragment.newInstance(statusFilters[i], i);
        }
        MyOneDollarPageAdapter adapter = new MyOneDollarPageAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so every fragment is kept alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mWinningList.setVisibility(View.VISIBLE);
        ViewUtils.onClick(mWinningList, new Action1() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                // 100001 is the kind OneDollarCommonListActivity shows as the user's winning list.
                bundle.putInt("openKind", 100001);
                ActivityNavigator.startActivity(OneDollarMyActivity.this, OneDollarCommonListActivity.class, bundle, false);
            }
        });
    }

    /**
     * Returns the selected tab's index, which is also the index into fragments and statusFilters.
     */
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }
}
