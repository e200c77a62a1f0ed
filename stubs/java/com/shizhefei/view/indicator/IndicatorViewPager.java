// Stand-in for shizhefei ViewPagerIndicator's IndicatorViewPager: ties an Indicator to a ViewPager; one
// adapter gives both the tab views and the page fragments, a tab tap turns the page and a page change
// moves the indicator and is reported to the page-change listener.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Passes only page selections on to the indicator. A ScrollIndicatorView's bar and text colours
 * therefore jump to the new page instead of following the swipe. The library's IndicatorViewPager
 * also forwards onPageScrolled and onPageScrollStateChanged to its indicator.
 */
public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    private int currentPage;

    public IndicatorViewPager(final Indicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int preItem = currentPage;
                currentPage = position;
                indicator.setCurrentItem(position);
                if (pageChangeListener != null) pageChangeListener.onIndicatorPageChange(preItem, position);
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }
        });
        indicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        });
        currentPage = viewPager.getCurrentItem();
        indicator.setCurrentItem(currentPage);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** Gives, for each position, the tab view and the page fragment. */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
