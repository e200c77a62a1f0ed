/*
 * Connects a HomeFragment to its inflated layout. bind looks up five views by id, casts each to
 * its widget type and stores it in the fragment's package-visible field, then wires taps on two
 * more views to goSearch and goCategory. unbind clears the five fields again, so they are only
 * usable between the two calls.
 */
package com.obvorio.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming the quoted field when source has no view with
        // that id. castView then checks the widget type, so changing a widget class in the layout
        // fails here at bind time.
        view = (View) finder.findRequiredView(source, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
        target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
        view = (View) finder.findRequiredView(source, R.id.layout_showcase, "field \'layoutShowcase\'");
        target.layoutShowcase = (TabLayout) finder.castView(view, R.id.layout_showcase, "field \'layoutShowcase\'");
        view = (View) finder.findRequiredView(source, R.id.pager_showcase, "field \'pagerShowcase\'");
        target.pagerShowcase = (ViewPager) finder.castView(view, R.id.pager_showcase, "field \'pagerShowcase\'");
        view = (View) finder.findRequiredView(source, R.id.layout_network_error, "field \'stubView\'");
        target.stubView = (ViewStubCompat) finder.castView(view, R.id.layout_network_error, "field \'stubView\'");
        view = (View) finder.findRequiredView(source, R.id.app_bar, "field \'app_bar\'");
        target.app_bar = (AppBarLayout) finder.castView(view, R.id.app_bar, "field \'app_bar\'");
        // The title view is looked up only to attach its click and is not stored.
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap starts the search
        // screen once.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "method \'goSearch\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_category, "method \'goCategory\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are cleared; the click listeners set in bind stay on their
        // views.
        target.coordinatorLayout = null;
        target.layoutShowcase = null;
        target.pagerShowcase = null;
        target.stubView = null;
        target.app_bar = null;
    }
}
