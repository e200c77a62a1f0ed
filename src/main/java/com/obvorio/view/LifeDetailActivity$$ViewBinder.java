/*
 * Binds LifeDetailActivity's seven view fields from a layout source and releases them. bind finds
 * each required view by resource id, reporting the quoted field name when one is absent, and casts
 * it to the field's declared type. unbind nulls all seven fields.
 */
package com.obvorio.view;

import android.view.View;

import com.obvorio.R;

public class LifeDetailActivity$$ViewBinder<T extends com.obvorio.view.LifeDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // mLlContent is the container into which the activity later adds its web view at runtime.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
        target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
        target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
        // mTvRichText and mTvDetail are bound here even though the activity hides both.
        view = finder.findRequiredView(source, R.id.tv_rich_text, "field 'mTvRichText'");
        target.mTvRichText = finder.castView(view, R.id.tv_rich_text, "field 'mTvRichText'");
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared; the web view and article that the activity holds are
        // not touched here.
        target.mToolbar = null;
        target.mLlContent = null;
        target.mIvImage = null;
        target.mTvTag = null;
        target.mTvTitle = null;
        target.mTvDetail = null;
        target.mTvRichText = null;
    }
}
