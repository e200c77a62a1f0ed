/*
 * Hosts the home screen: a tab bar over a ViewPager whose pages come from a HomeTabPresenter.
 * delayLoadData asks the presenter once for templates. The presenter answers through onTabsLoaded
 * with page fragments and titles, or through onTabsReset, which shows an error view with a reload
 * button. onPageSelected tracks the selected page, and the app bar offset listener uses it to
 * decide which page may pull down to refresh. Taps on the title and the category icon open the
 * search history and category screens.
 */
package com.obvorio.view.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.contract.TabContract;
import com.obvorio.presenter.HomeTabPresenter;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.loading.BaseLoadingHelper;
import com.obvorio.view.CategoryActivity;
import com.obvorio.view.MainActivity;
import com.obvorio.view.SearchHistoryActivity;
import com.obvorio.view.adapter.HomePageAdapter;
import com.obvorio.view.base.BaseFragment;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.util.ViewCompat;

import app.log.Logger;

/**
 * 主页Fragment
 */

@TargetApi( Build.VERSION_CODES.M)
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,TabContract.TabCallback {
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.layout_showcase)
    TabLayout layoutShowcase;
    @Bind(R.id.pager_showcase)
    ViewPager pagerShowcase;
    @Bind(R.id.layout_network_error)
    ViewStubCompat stubView;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;
    /**
     * Inflated from stubView on the first onTabsReset and reused after that; stays null until
     * then, which is why onTabsLoaded checks it before hiding it.
     */
    private View errorView;
    /**
     * Pages handed over by onTabsLoaded; onAppBarOffsetChanged casts every entry to
     * HomeDetailFragment, so any other fragment type here fails that cast.
     */
    private SparseArrayCompat<Fragment> childFragments;
    /**
     * -1 until tabs arrive, then 0, then whatever onPageSelected reports.
     */
    private int currentPosition = -1;
    /**
     * Stops a later delayLoadData from fetching templates a second time; the reload button calls
     * the presenter directly and skips this flag.
     */
    private boolean dataLoaded = false;

    @Override
    protected BaseLoadingHelper createPresenter() {
        return createTabPresenter();
    }

    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        // With a null bundle the arguments are left unset instead of being assigned.
        if(bundle != null) {
            homeFragment.setArguments(bundle);
        }

        return homeFragment;
    }

    protected HomeTabPresenter createTabPresenter() {
        return new HomeTabPresenter(this.getFragmentManager(), this);
    }

    @Override
    protected void delayLoadData() {
        Logger.log("delayLoadData");
        // Only the first call loads; the flag is set after the request is issued, not when data
        // arrives.
        if(!dataLoaded) {
            ((HomeTabPresenter)this.presenter).loadTemplates();
            dataLoaded = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((MainActivity) getAttachedActivity()).setSupportActionBar(toolbar);
        // Registers the offset callback that toggles pull-down refresh on the pages as the app bar
        // expands or collapses.
        app_bar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    // Pull-down refresh is only enabled on the current page while the app bar is fully expanded
    void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Does nothing before tabs load; the size check guards the lookup. get(currentPosition) is
        // a key lookup, while the loop below reads get(index), so both treat keys as page
        // positions from 0, e.g. 4 pages keyed 0 to 3.
        if(this.childFragments != null && this.childFragments.size() > this.currentPosition) {
            PullToRefreshLayout refreshLayout = ((HomeDetailFragment)this.childFragments.get(this.currentPosition)).getRefreshLayout();
            // AppBarLayout reports offset 0 when fully expanded and negative values while
            // collapsing. If the bar is collapsed, or the current page has no refresh layout yet,
            // pull-down is switched off on every page.
            if(verticalOffset >= 0 && refreshLayout != null) {
                refreshLayout.setPullDownEnable(true);
            } else {
                for(int index = 0; index < this.childFragments.size(); ++index) {
                    refreshLayout = ((HomeDetailFragment)this.childFragments.get(index)).getRefreshLayout();
                    if(refreshLayout != null) {
                        ((HomeDetailFragment)this.childFragments.get(index)).getRefreshLayout().setPullDownEnable(false);
                    }
                }
            }
        }

    }

    @Override
    public void onTabsLoaded(SparseArrayCompat<Fragment> fragmentSparseArray, String[] titles) {
        if(this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
        // The new adapter starts on page 0, so the tracked position is reset to match before any
        // page change arrives.
        currentPosition = 0;
        childFragments = fragmentSparseArray;
        HomePageAdapter homePageAdapter = new HomePageAdapter(HomeFragment.this.getFragmentManager(), fragmentSparseArray, titles);
        pagerShowcase.setAdapter(homePageAdapter);
        // Keeps up to three pages on each side of the current one alive instead of the default
        // one.
        pagerShowcase.setOffscreenPageLimit(3);
        ViewCompat.setOnPageChangeListenerCompat(pagerShowcase , this);
        // Up to five tabs share the bar width; six or more scroll, e.g. 5 pages give fixed tabs
        // and 6 give scrollable ones.
        if(fragmentSparseArray.size() <=  5){
            layoutShowcase.setTabMode(TabLayout.MODE_FIXED);
        }else {
            layoutShowcase.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Builds the tabs from the pager's adapter, taking their labels from the titles passed to
        // HomePageAdapter.
        layoutShowcase.setupWithViewPager(pagerShowcase);
        pagerShowcase.addOnPageChangeListener(this);
    }

    @Override
    public void onTabsReset() {
        if(this.errorView == null) {
            // The layout must be set before inflate, and a stub inflates only once, so the view is
            // cached in errorView and later failures just make it visible again.
            stubView.setLayoutResource(R.layout.layout_error_view);
            this.errorView = stubView.inflate();
            this.errorView.findViewById(R.id.btn_reload)
                    .setOnClickListener(this::onReloadClick);
        } else {
            this.errorView.setVisibility(View.VISIBLE);
        }

    }

     /**
      * Reloads templates without checking dataLoaded; a successful result arrives in onTabsLoaded,
      * which hides the error view.
      */
     void onReloadClick(View view) {
        ((HomeTabPresenter)presenter).loadTemplates();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition =  position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.tv_title)
    void goSearch(){
        ActivityNavigator.startActivity(getActivity(), SearchHistoryActivity.class,false);
    }
    @OnClick(R.id.img_category)
    void goCategory(){
        ActivityNavigator.startActivity(getActivity(), CategoryActivity.class,false);
    }

    @Override
    public void onDestroy() {
        ((HomeTabPresenter)presenter).release();
        super.onDestroy();
        Logger.log("HomeFragment onDestroy");
    }
}
