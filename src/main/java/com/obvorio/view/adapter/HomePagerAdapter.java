/*
 * Supplies the five tabs and pages of an indicator view pager. titles, icons and the fragment list
 * are matched by index, and the count comes from titles, so all three must keep the same length
 * and order. Tab views are inflated once and then reused, each showing a title with its icon above
 * it. Pages are fragments built once and handed back on every request.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.view.fragment.HomeFragment;
import com.obvorio.view.fragment.LifeFragment;
import com.obvorio.view.fragment.MineFragment;
import com.obvorio.view.fragment.MoreFragment;
import com.obvorio.view.fragment.ShoppingCarFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class HomePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles = {"首页","生活","购物车","我的","更多"};
    private int[] icons = {R.drawable.selector_tab_home, R.drawable.selector_tab_life, R.drawable.selector_tab_car,
            R.drawable.selector_tab_mine, R.drawable.selector_tab_more};
    private LayoutInflater inflater;
    private ArrayList<Fragment> fragments;

    public HomePagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        inflater = LayoutInflater.from(context);
        // Fragments are created eagerly, so the same instances serve every getFragmentForPage
        // call.
        fragments = createFragments();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The root of item_tabhost must be a TextView, since it is cast directly.
        TextView textView = (TextView) (convertView == null ? inflater.inflate(R.layout.item_tabhost, container, false) : convertView);
        textView.setText(titles[position]);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Rebuilds the list if it is null, then returns the fragment at position; position must be
        // from 0 to 4.
        if (fragments == null) {
            fragments = createFragments();
        }
        return fragments == null ? null : fragments.get(position);
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(null));
        fragments.add(LifeFragment.newInstance(null));
        fragments.add(ShoppingCarFragment.newInstance(null));
        fragments.add(MineFragment.newInstance(null));
        fragments.add(MoreFragment.newInstance(null));
        return fragments;
    }

}
