/*
 * Fills LifeFragment's three view fields: bind finds the toolbar, pull-to-refresh layout and view
 * stub by id, each required and cast to its field type, and unbind sets the same three fields back
 * to null.
 */
package com.obvorio.view.fragment;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.pullToRefresh.PullToRefreshLayout;
import com.obvorio.view.widget.ToolBarView;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a widget of the wrong class raises an error naming the quoted field, so
        // layout mismatches show up at bind time.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field \'mToolbar\'");
        target.mToolbar = (ToolBarView) finder.castView(view, R.id.toolbar, "field \'mToolbar\'");
        view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field \'mLayoutRefresh\'");
        target.mLayoutRefresh = (PullToRefreshLayout) finder.castView(view, R.id.layout_refresh, "field \'mLayoutRefresh\'");
        view = (View) finder.findRequiredView(source, R.id.viewStub, "field \'mViewStub\'");
        target.mViewStub = (ViewStubCompat) finder.castView(view, R.id.viewStub, "field \'mViewStub\'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mLayoutRefresh = null;
        target.mViewStub = null;
    }
}
