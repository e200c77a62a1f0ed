/*
 * Binds EwuCoinActivity's four view fields from a layout source and later clears them. bind finds
 * each required view by resource id and casts it into the matching field on the target. The quoted
 * field name goes with each lookup, so a missing or mistyped view can be reported by name.
 */
package com.obvorio.view;

import android.view.View;

import com.obvorio.R;

public class EwuCoinActivity$$ViewBinder<T extends com.obvorio.view.EwuCoinActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin'");
        target.mTvCoin = finder.castView(view, R.id.tv_coin, "field 'mTvCoin'");
        view = finder.findRequiredView(source, R.id.layout_showcase, "field 'layoutShowcase'");
        target.layoutShowcase = finder.castView(view, R.id.layout_showcase, "field 'layoutShowcase'");
        view = finder.findRequiredView(source, R.id.pager_showcase, "field 'pagerShowcase'");
        target.pagerShowcase = finder.castView(view, R.id.pager_showcase, "field 'pagerShowcase'");
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    }

    /**
     * Nulls the same four fields that bind set, so the target keeps no view references after
     * teardown.
     */
    @Override
    public void unbind(T target) {
        target.mTvCoin = null;
        target.layoutShowcase = null;
        target.pagerShowcase = null;
        target.titleView = null;
    }
}
