/*
 * Adapts a fixed array of fragments to a ViewPager. Page i is fragments[i], and its title is
 * titles[i] when a title array was given.
 */
package com.obvorio.beta.modules.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of fixed fragments, titled by titles when given (for a TabLayout).
 */
public class FragPageAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public FragPageAdapter(FragmentManager fm, Fragment[] fragments) {
        this(fm, fragments, null);
    }

    public FragPageAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance is returned each time for a position.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given it must be at least as long as fragments; without it every title is
        // null.
        return titles == null ? null : titles[position];
    }
}
