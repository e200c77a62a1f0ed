/*
 * Connects OneDollarCommonListActivity's @Bind fields to views in its inflated layout: bind
 * resolves the toolbar, view stub and pull-to-refresh layout by resource id and casts each into
 * the matching field, and unbind clears all three fields.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class OneDollarCommonListActivity$$ViewBinder<T extends OneDollarCommonListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout lacking any of these ids fails at bind time; the
        // quoted field name labels that failure.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
        target.mViewStub = finder.castView(view, R.id.viewStub, "field 'mViewStub'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'");
        target.mLayoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mViewStub = null;
        target.mLayoutRefresh = null;
    }
}
