/*
 * Main screen with four tabs (home, cart, mine and more), each a fragment in a ViewPager driven by
 * a CommonTabLayout. Picking cart or mine with no logged-in user opens LoginActivity first, and
 * onActivityResult then moves to the wanted tab or resets the tab bar. onResume reads return flags
 * from the application to jump to a tab. setCurrentTab moves the pager and the tab bar together
 * and calls onPause and onResume on the fragments by hand.
 */
package com.obvorio.beta.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.PermissionActivity;
import com.obvorio.beta.modules.download.DownloadUtils;
import com.obvorio.beta.modules.login.LoginActivity;
import com.obvorio.view.viewgroup.NoHorizontalScrollViewPager;
import com.obvorio.beta.modules.main.entity.MainTabEntity;
import com.obvorio.beta.modules.message.biz.MsgBiz;
import com.beltero.volley.cache.intel.BaseHttpManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MainActivity extends PermissionActivity {
    @ViewInject(R.id.main_viewPager)
    NoHorizontalScrollViewPager main_viewPager;
    @ViewInject(R.id.main_CommonTabLayout)
    CommonTabLayout main_CommonTabLayout;
    private MsgBiz msgBiz;
    /**
     * Titles by tab position. initView indexes both icon arrays by this array's length, so they
     * must be at least as long, and the fragment list follows the same order.
     */
    private String[] fragmentTag = {"首页", "购物车", "我的", "更多"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    // A selected tab shows its highlighted icon, the others their plain one.
    private int[] mIconSelectIds = {R.drawable.icon_homepage_highlighted, R.drawable.icon_car_highlighted, R.drawable.icon_mine_highlighted, R.drawable.icon_more_highlighted};
    private int[] mIconUnselectIds = {R.drawable.icon_homepage, R.drawable.icon_car, R.drawable.icon_mine, R.drawable.icon_more};
    public int currentPageIndex;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Tab the user asked for when login was required; it is used once the login result comes back.
     */
    int loginIndex;
    public HomeFragmentNew homeFragment1;

    @Override
    protected void onResume() {
        super.onResume();
        // The home flag is handled at once, while the list and mine flags go through needGo with a
        // delay.
        if (application.isBacktoHome()) {
            application.setBacktoHome(false);
            setCurrentTab(0);
        }
        if(application.isBacktoInvestList()){
            needGo(1);
        }
        if (application.isBacktoMY()) {
            needGo(2);
        }
        if (WalleteApplication.openLogin) {
            IntentUtil.startActivity(this, LoginActivity.class);
            WalleteApplication.openLogin = false;
        }
    }

    /**
     * Moves to tab after 600 ms and then clears the flag that asked for it: 0 clears the home
     * flag, 1 the invest list flag, and any other value the mine flag.
     */
    public void needGo(final int tab) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentTab(tab);
                if(tab==0){
                    application.setBacktoHome(false);
                }else if(tab==1){
                    application.setBacktoInvestList(false);
                }else{
                    application.setBacktoMY(false);
                }
            }
        }, 600);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initSystemBar(R.color.status_bar_red);
        msgBiz = new MsgBiz(application);
        initView();
        //判断APP是否有新的版本
        checkAPPUpdate(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 当页面被创建的时候初始化
     */
    private void initView() {
        homeFragment1=new HomeFragmentNew();
        mFragments.add(homeFragment1);
        mFragments.add(new ShoppingCarFragment());
        mFragments.add(new MyFragment());
        mFragments.add(new MoreFragment());
        for (int i = 0; i < fragmentTag.length; i++) {
            mTabEntities.add(new MainTabEntity(fragmentTag[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        main_CommonTabLayout.setTabData(mTabEntities);
        main_CommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Cart and mine need a user: without one, the tab change is held back, the
                // position is kept in loginIndex and login is started for a result.
                if ((position == 1 || position == 2) && application.getUserInfo() == null) {
                    loginIndex = position;
                    IntentUtil.startActivityForResult(activity, LoginActivity.class, 1);
                    return;
                }
                setCurrentTab(position);
                currentPageIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    if (homeFragment1 != null) {
                        homeFragment1.pager.setCurrentItem(0);
                    }
                }
            }
        });
        main_viewPager.setScrollable(false);
        Field mScroller;
        try {
            // Replaces ViewPager's private mScroller field with a FixedSpeedScroller through
            // reflection; if the field is missing or cannot be set, the error is printed and the
            // default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(main_viewPager.getContext());
            mScroller.set(main_viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        main_viewPager.setOffscreenPageLimit(1);
        main_viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }

    public void setCurrentTab(int finalTab) {
        setCurrentTab(finalTab, 0);
    }

    public void setCurrentTab(int finalTab, final int height) {
        main_viewPager.setCurrentItem(finalTab, false);
        main_CommonTabLayout.setCurrentTab(finalTab);
        // Calls onPause on the page being left and onResume on the new one directly, so their
        // pause and resume code runs on every tab switch and not only with the activity.
        mFragments.get(currentPageIndex).onPause();
        currentPageIndex = finalTab;
        mFragments.get(finalTab).onResume();
    }

    @Override
    public void onBackPressed() {
        // The first press sets exitTime to its time t; a second press at t+1500 exits, while one
        // at t+2500 shows the hint again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            DownloadUtils utils =  DownloadUtils.getInstance(this);
            // While a download is running, only this activity finishes; otherwise pending toasts
            // and HTTP requests are cancelled and the process ends.
            if (utils.isStart()){
                finish();
            }else {
                ToastUtil.cancelToase();
                BaseHttpManager.getInstance().cancelAll();
                application.exit();
                System.gc();
                System.exit(0);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 changes nothing. Result 11 comes back from login: the tab bar returns to
        // currentPageIndex if no user is set, otherwise the requested tab opens. Any other code
        // selects tab code minus 1000, so 1002 opens mine.
        if (resultCode != 0) {
            if (resultCode == 11) {
                if (application.getUserInfo() == null) {
                    main_CommonTabLayout.setCurrentTab(currentPageIndex);
                } else {
                    setCurrentTab(loginIndex);
                }
            } else {
                setCurrentTab(resultCode - 1000);
                currentPageIndex = (resultCode - 1000);
            }
        }
    }

    /**
     * FragmentPagerAdapter
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the title array fall back to the home title.
            return fragmentTag != null && position <= fragmentTag.length - 1 ? fragmentTag[position] : "首页";
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
