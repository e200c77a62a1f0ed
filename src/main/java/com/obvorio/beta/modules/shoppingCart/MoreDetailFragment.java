/*
 * Parent fragment that hosts two tabs, picture detail and "guess you like", in a ViewPager linked
 * to a TabLayout. It reads productId from its arguments and passes it, with a URL, to each child
 * through a new argument bundle. initView(url) builds the tabs and needs the injected pager and
 * tabLayout to be bound. The children are added through the child fragment manager, so
 * GuessFragment can reach this fragment as its parent and call getCatalogId, which is forwarded to
 * the hosting ProductDetailActivityNew.
 */
package com.obvorio.beta.modules.shoppingCart;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvorio.R;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.main.adapter.FragPageAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页面的Fragment的父Fragment
 */
public class MoreDetailFragment extends BaseFragment {

    /**
     * 滑动页面
     */
    @ViewInject(R.id.pager)
    public ViewPager pager;

    @ViewInject(R.id.tab)
    public TabLayout tabLayout;

    /**
     * tablayout标题
     */
    private String[] titles = {"图文详情", "猜你喜欢"};

    /**
     * 传过来的商品id
     */
    String productId;

    /**
     * Filled in initView; index 0 and 1 match the two entries in titles.
     */
    Fragment[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getArguments().getString("productId");//传过来的商品id
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.product_detail_more_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call replaces both child fragments and the adapter; pager and tabLayout must already be
     * bound, or this throws.
     */
    public void initView(String url) {
        fragments = new Fragment[2];
        fragments[0] = sendData2Fragment(new PictureDetailFragment(), url);//底部详情传的url
        fragments[1] = sendData2Fragment(new GuessFragment(), "");
        // The child fragment manager nests the pages inside this fragment, which is what
        // GuessFragment's getParentFragment cast depends on.
        FragPageAdapter adapter = new FragPageAdapter(getChildFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(pager);
    }
    @Override
    protected void showAfterDosomething() {

    }

    /**
     * Each child gets the same productId; url is the detail page URL for PictureDetailFragment and
     * an empty string for GuessFragment.
     */
    private Fragment sendData2Fragment(Fragment fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @return 分类id
     */
    public String getCatalogId(){
        // The hosting activity must be a ProductDetailActivityNew or the cast throws.
        return ((ProductDetailActivityNew)getActivity()).getCatalogId();
    }

}
