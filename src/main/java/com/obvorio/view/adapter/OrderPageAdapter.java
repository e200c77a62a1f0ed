/*
 * Serves a fixed array of fragments to a ViewPager, with one title per page. Returning
 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. instantiateItem can
 * then replace the fragment the manager holds for a page with the array's current one, keeping the
 * same tag.
 */
package com.obvorio.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public class OrderPageAdapter extends FragmentPagerAdapter{

    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private String[] titles;
    private boolean []recreated;

    public OrderPageAdapter(FragmentManager fm, Fragment[]fragments, String[] mTitles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        titles = mTitles;

        // One flag per page, sized once from the array here.
        recreated = new boolean[fragments.length];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index inside the array; for example, with 3 fragments position 4
        // maps to index 1.
        return fragments[position % fragments.length];
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // When this page's flag is set, the fragment found by tag is removed and the array's
        // fragment is added under that tag, so later lookups find it. The flag is then cleared so
        // this happens only once per flag.
        if(recreated[position % recreated.length]) {
            // Replace the cached fragment with the current one under the same tag
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = fragments[position % fragments.length];
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commit();
            recreated[position % recreated.length] = false;
        }
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // No modulo here, so titles must have at least getCount entries.
        return titles[position];
    }
}
