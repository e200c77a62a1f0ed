/*
 * Connects a SkuDialog1 to its inflated layout for ButterKnife: bind looks up each of nine views
 * by resource id in the source, casts it to the field's type and stores it on the target, and
 * wires both action buttons to the target's onViewClicked. unbind clears the same nine fields, and
 * bind must run before any of these fields is read.
 */
package com.obvorio.view.widget.multiplesku;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvorio.R;
import com.obvorio.view.widget.NumberSelectView;

public class SkuDialog1$$ViewBinder<T extends SkuDialog1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so both
        // dialog layouts the target can inflate must contain every one of these ids.
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tag_activity, "field 'mTagActivity'");
        target.mTagActivity = finder.castView(view, R.id.tag_activity, "field 'mTagActivity'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.skuView, "field 'mSkuView'");
        target.mSkuView = finder.castView(view, R.id.skuView, "field 'mSkuView'");
        view = finder.findRequiredView(source, R.id.num_select, "field 'mNumSelect'");
        target.mNumSelect = finder.castView(view, R.id.num_select, "field 'mNumSelect'");
        view = finder.findRequiredView(source, R.id.btn_add_car, "field 'mBtnAddCar' and method 'onViewClicked'");
        target.mBtnAddCar = finder.castView(view, R.id.btn_add_car, "field 'mBtnAddCar'");
        // Both buttons forward to the same onViewClicked, which tells them apart only by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_product, "field 'mIvProduct'");
        target.mIvProduct = finder.castView(view, R.id.iv_product, "field 'mIvProduct'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset here, so a field read after unbind is null rather than a
        // stale view.
        target.mTvPrice = null;
        target.mTagActivity = null;
        target.mTvCount = null;
        target.mTvName = null;
        target.mSkuView = null;
        target.mNumSelect = null;
        target.mBtnAddCar = null;
        target.mBtnBuy = null;
        target.mIvProduct = null;
    }
}
