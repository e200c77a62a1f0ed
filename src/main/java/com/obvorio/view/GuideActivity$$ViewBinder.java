/*
 * Binds GuideActivity's single Banner field from the layout_banner view, reporting the quoted
 * field name if that view is missing; unbind clears the field again.
 */
package com.obvorio.view;

import android.view.View;

import com.obvorio.R;

public class GuideActivity$$ViewBinder<T extends com.obvorio.view.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_banner, "field 'layoutBanner'");
        target.layoutBanner = finder.castView(view, R.id.layout_banner, "field 'layoutBanner'");
    }

    @Override
    public void unbind(T target) {
        target.layoutBanner = null;
    }
}
