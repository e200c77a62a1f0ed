/*
 * Supplies a fixed array of fragments and a parallel array of titles to a view pager, one page per
 * fragment. Each position wraps modulo the fragment count, though getCount already keeps positions
 * below it.
 */
package com.obvorio.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * @description: 一元购 我的一元购 适配器
 */
public class MyOneDollarPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Fragment mFragments[];
    private String mTitles[];
    private boolean[] flags;

    public MyOneDollarPageAdapter(FragmentManager fm, Fragment[] Fragment, String mTitles[]) {
        super(fm);
        fragmentManager = fm;
        mFragments = Fragment;
        this.mTitles = mTitles;
        flags = new boolean[Fragment.length];

    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public Fragment getItem(int position) {
            return mFragments[position % mFragments.length];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed with the fragment count, so mTitles needs at least as many entries as
        // mFragments or this throws.
        return mTitles[position % mFragments.length];
    }
}
