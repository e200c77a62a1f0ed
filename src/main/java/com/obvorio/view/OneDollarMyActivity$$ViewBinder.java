/*
 * Connects OneDollarMyActivity's @Bind fields to its layout: bind finds the toolbar, tab layout,
 * pager and winning-list text by resource id and casts each into its field, and unbind clears all
 * four fields afterwards.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class OneDollarMyActivity$$ViewBinder<T extends OneDollarMyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a missing id fails during binding; the tab layout and pager
        // come from the layout_showcase and pager_showcase ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.layout_showcase, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.layout_showcase, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.pager_showcase, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager_showcase, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_winning_list, "field 'mWinningList'");
        target.mWinningList = finder.castView(view, R.id.tv_winning_list, "field 'mWinningList'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mWinningList = null;
    }
}
