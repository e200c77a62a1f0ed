/*
 * Serves a fixed set of fragments to a ViewPager, keyed by position in a SparseArrayCompat, with
 * one title per page. Returning POSITION_NONE makes the pager rebuild every page on
 * notifyDataSetChanged. instantiateItem can then swap the fragment the manager already holds for
 * the one now stored here, keeping its tag.
 */
package com.obvorio.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public class HomePageAdapter extends FragmentPagerAdapter{

    private FragmentManager fragmentManager;
    private SparseArrayCompat<Fragment> fragments;
    private String[] titles;
    private boolean []recreated;

    public HomePageAdapter(FragmentManager fragmentManager, SparseArrayCompat<Fragment> fragments, String[] mTitles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        titles = mTitles;

        // One flag per page, sized once here; indexes into it are taken modulo this length.
        recreated = new boolean[fragments.size()];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are used as keys, so the array needs keys 0 to size-1; a missing key yields
        // null.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // super returns the fragment already registered under this page's tag, if any. When the
        // page's flag is set, that fragment is removed and the stored one is added under the same
        // tag. The flag is then cleared so the swap happens once.
        if(recreated[position % recreated.length]) {
            // Replace the cached fragment with the current one under the same tag
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = fragments.get(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commit();
            recreated[position % recreated.length] = false;
        }
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least getCount entries.
        return titles[position];
    }
}
