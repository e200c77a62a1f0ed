/*
 * Home tab holding a search bar, a cart icon and a tabbed ViewPager. Once the view exists, init
 * waits 200 ms, then has MainBiz build the tabs into pager and tabLayout and registers this
 * fragment as the click listener for the two views. onClick opens the matching search screen for a
 * result, with request code 1.
 */
package com.obvorio.beta.modules.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.main.biz.MainBiz;
import com.obvorio.beta.modules.search.SearchHistoryActivity;
import com.obvorio.beta.modules.search.SearchMainActivity;

import org.xutils.view.annotation.ViewInject;

public class HomeFragmentNew extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.home_search_layout)
    public LinearLayout home_search_layout;
    @ViewInject(R.id.pager)
    public ViewPager pager;
    @ViewInject(R.id.tab)
    public TabLayout tabLayout;
    @ViewInject(R.id.search_icon_toCart)
    public ImageView search_icon_toCart;
    /**
     * Guards init so the tabs are built once per fragment instance, even when the view is created
     * again.
     */
    private boolean hasInit = false;

    @Override
    protected void showAfterDosomething() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.home_fragment_new);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!hasInit) {
            hasInit=true;
            init();
        }
    }

    void init(){
        // The click listeners are set inside the delayed task, so taps within the first 200 ms do
        // nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainBiz.getInstance(application).initHomeTabLayout(getBaseActivity(),HomeFragmentNew.this,pager,tabLayout);
                EWuViewUtil.setOnClick(HomeFragmentNew.this,home_search_layout,search_icon_toCart);
            }
        }, 200);
    }

    @Override
    public void onClick(View view) {
        // The cart icon opens SearchMainActivity and the search bar opens SearchHistoryActivity;
        // any other view id does nothing.
        switch(view.getId()) {
            case R.id.search_icon_toCart:
                IntentUtil.startActivityForResult(activity, SearchMainActivity.class, 1);
                break;
            case R.id.home_search_layout:
                IntentUtil.startActivityForResult(getActivity(), SearchHistoryActivity.class, 1);
                break;
         }
    }
}
