/*
 * Supplies the tabs of a shizhefei Indicator from the titles array given at construction. getCount
 * tells the indicator how many tabs to ask for, and getView then builds or reuses a centred
 * TextView for each position.
 */
package com.obvorio.view.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * An indicator's tabs: one TextView per title.
 */
public class IndicatorTitleAdapter extends Indicator.IndicatorAdapter {
    private final String[] titles;

    public IndicatorTitleAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null array yields no tabs rather than a NullPointerException.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view is replaced by a
        // new one.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        tab.setGravity(Gravity.CENTER);
        // 12 dp in pixels, e.g. 36 px at density 3.0; the cast drops any fraction.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(titles[position]);
        return tab;
    }
}
