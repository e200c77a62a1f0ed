/*
 * Hosts the two recharge pages, ordinary recharge and card recharge, in a ViewPager with tabs. The
 * titles array and the fragments array share one order, and FragPageAdapter pairs them by index.
 * Selecting a tab moves the pager itself and records the tab index.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.main.adapter.FragPageAdapter;

import org.xutils.view.annotation.ViewInject;

public class RechargeCoinActivity extends BaseActivity {
    @ViewInject(R.id.recharge_tv_title)
    TitleView recharge_tv_title;
    @ViewInject(R.id.recharge_coin_tab)
    TabLayout recharge_coin_tab;
    @ViewInject(R.id.recharge_coin_pager)
    ViewPager recharge_coin_pager;
    Fragment[] fragments;

    /**
     * Titles are matched to fragments by index, so this order must match the fragments array built
     * in initView.
     */
    private String[] titles = {"普通充值", "易物卡充值"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargecoin);
        initView();
    }

    public void initView() {
        recharge_tv_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {
            @Override
            public void onLeftImgeOnClick() {
                finish();
            }
        });
        fragments = new Fragment[2];
        fragments[0] = new RechargeCoinDefaultFragment();
        fragments[1] = new RechargeCoinCardFragment();
        FragPageAdapter adapter = new FragPageAdapter(getSupportFragmentManager(), fragments, titles);
        recharge_coin_pager.setAdapter(adapter);
        recharge_coin_tab.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are linked to the pager first; the listener set next calls setCurrentItem on the
        // pager itself when a tab is selected.
        recharge_coin_tab.setupWithViewPager(recharge_coin_pager);
        recharge_coin_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                now_position = tab.getPosition();
                recharge_coin_pager.setCurrentItem(now_position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Index of the tab last selected; it starts at 0, which matches the first page.
     */
    int now_position = 0;

}
