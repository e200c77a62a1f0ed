/*
 * Connects the four annotated view fields of AddressChooseActivity to the views with matching ids
 * in the source, and clears them again on unbind.
 */
package com.obvorio.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obvorio.R;

public class AddressChooseActivity$$ViewBinder<T extends com.obvorio.view.AddressChooseActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, rather than handing back
        // null; the string names the field in that error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_recycle, "field 'mRvRecycle'");
        target.mRvRecycle = finder.castView(view, R.id.rv_recycle, "field 'mRvRecycle'");
        view = finder.findRequiredView(source, R.id.tv_dialog, "field 'mTvDialog'");
        target.mTvDialog = finder.castView(view, R.id.tv_dialog, "field 'mTvDialog'");
        view = finder.findRequiredView(source, R.id.sb_address, "field 'mSbAddress'");
        target.mSbAddress = finder.castView(view, R.id.sb_address, "field 'mSbAddress'");
    }

    /**
     * Sets the same four fields to null so the activity stops holding its views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mRvRecycle = null;
        target.mTvDialog = null;
        target.mSbAddress = null;
    }
}
