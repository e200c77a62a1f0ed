/*
 * Hosts a SearchRltFragment above a four-tab bar; tapping a tab closes this screen with a result
 * code that the calling screens pass back up. initFragment adds the fragment to
 * search_main_fragment_layout, then initTabLayout builds the tabs from three parallel arrays.
 * Picking tab i returns 1000 + i. The second and third tabs first require
 * application.getUserInfo() to be non-null.
 */
package com.obvorio.beta.modules.search;

import android.os.Bundle;

import com.obvorio.R;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.main.entity.MainTabEntity;
import com.obvorio.beta.modules.search.fragment.SearchRltFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SearchRltMainActivity extends BaseActivity {


    @ViewInject(R.id.search_main_commonTabLayout)
    CommonTabLayout search_main_commonTabLayout;
    MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_rlt_main_ac);
        initFragment();
    }

    public void initFragment() {
        mainActivity = new MainActivity();
        SearchRltFragment searchRltFragment = new SearchRltFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.search_main_fragment_layout, searchRltFragment).commit();
        initTabLayout();
    }


    /**
     * Holds the tab labels; mIconSelectIds and mIconUnselectIds are read with the same index, so
     * all three arrays must keep the same length and order.
     */
    private String[] fragmentTag = {"首页", "购物车", "我的", "更多"};
    /**
     * Each initTabLayout call appends four more entries, and onCreate calls it once through
     * initFragment.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconSelectIds = {
            R.drawable.icon_homepage_highlighted, R.drawable.icon_car_highlighted,
            R.drawable.icon_mine_highlighted, R.drawable.icon_more_highlighted};
    private int[] mIconUnselectIds = {
            R.drawable.icon_homepage, R.drawable.icon_car,
            R.drawable.icon_mine, R.drawable.icon_more};

    public void initTabLayout() {
        for (int i = 0; i < fragmentTag.length; i++) {
            mTabEntities.add(new MainTabEntity(fragmentTag[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        search_main_commonTabLayout.setTabData(mTabEntities);

        search_main_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Without a logged-in user, the second and third tabs open LoginActivity and move
                // the bar back to tab 0 without closing this screen.
                if ((position == 1 || position == 2) && application.getUserInfo() == null) {
                    IntentUtil.startActivity(activity, LoginActivity.class);
                    search_main_commonTabLayout.setCurrentTab(0);
                    return;
                }
                // The result code follows the position; for example, tab 2 returns 1002, and the
                // caller's onActivityResult sees a non-zero code and forwards it.
                if (position == 0) {
                    setResult(1000);
                } else if (position == 1) {
                    setResult(1001);
                } else if (position == 2) {
                    setResult(1002);
                } else if (position == 3) {
                    setResult(1003);
                }
                finish();
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting tab 0 also returns 1000 and closes; reselecting any other tab does
                // nothing.
                if (position == 0) {
                    setResult(1000);
                    finish();
                }
            }
        });
    }
}
