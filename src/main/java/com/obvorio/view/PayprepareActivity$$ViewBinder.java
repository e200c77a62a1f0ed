/*
 * Connects the checkout screen's fourteen view fields to its layout. bind looks up each id in the
 * given source, casts the view to the field's declared type and stores it on the target. unbind
 * nulls the same fourteen fields so the target no longer holds its views. bind has to run after
 * the layout has been inflated, so that every required lookup can find its id.
 */
package com.obvorio.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvorio.R;
import com.obvorio.view.widget.ToolBarView;

/**
 * The type bound lets this binder fill the fields of the activity or any subclass by assigning
 * them directly, which needs the fields to be visible within the package rather than private.
 */
public class PayprepareActivity$$ViewBinder<T extends PayprepareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup. Each view is cast before it is stored,
        // so a layout element of the wrong type fails during binding rather than at first use.
        View view;
        // With ButterKnife, a required lookup throws when the id is missing from the source, and
        // the quoted field description appears in the error message.
        view = finder.findRequiredView(source, R.id.tv_immediately_pay, "field 'mTvImmediatelyPay'");
        target.mTvImmediatelyPay = finder.castView(view, R.id.tv_immediately_pay, "field 'mTvImmediatelyPay'");
        view = finder.findRequiredView(source, R.id.tv_product_count, "field 'mTvProductCount'");
        target.mTvProductCount = finder.castView(view, R.id.tv_product_count, "field 'mTvProductCount'");
        view = finder.findRequiredView(source, R.id.layout_pay, "field 'mLayoutPay'");
        target.mLayoutPay = finder.castView(view, R.id.layout_pay, "field 'mLayoutPay'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'mTvReceiverName'");
        target.mTvReceiverName = finder.castView(view, R.id.tv_receiver_name, "field 'mTvReceiverName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        // The id tv_cart_price fills mTvTotalPrice, so a rename on either side must keep this
        // pairing with the layout.
        view = finder.findRequiredView(source, R.id.tv_cart_price, "field 'mTvTotalPrice'");
        target.mTvTotalPrice = finder.castView(view, R.id.tv_cart_price, "field 'mTvTotalPrice'");
        view = finder.findRequiredView(source, R.id.layout_address_info, "field 'mLayoutAddressInfo'");
        target.mLayoutAddressInfo = finder.castView(view, R.id.layout_address_info, "field 'mLayoutAddressInfo'");
        view = finder.findRequiredView(source, R.id.layout_address_no_info, "field 'mLayoutAddressNoInfo'");
        target.mLayoutAddressNoInfo = finder.castView(view, R.id.layout_address_no_info, "field 'mLayoutAddressNoInfo'");
        // This lookup is cast to the custom ToolBarView widget, so the layout element with this id
        // must be of that type.
        view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.fl_address_info, "field 'mFlAddressInfo'");
        target.mFlAddressInfo = finder.castView(view, R.id.fl_address_info, "field 'mFlAddressInfo'");
        view = finder.findRequiredView(source, R.id.tv_product_total_price, "field 'mTvProductTotalPrice'");
        target.mTvProductTotalPrice = finder.castView(view, R.id.tv_product_total_price, "field 'mTvProductTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_skip_total_price, "field 'mTvSkipTotalPrice'");
        target.mTvSkipTotalPrice = finder.castView(view, R.id.tv_skip_total_price, "field 'mTvSkipTotalPrice'");
    }

    /**
     * Clears exactly the fields that bind set. A field added to bind needs a matching line here,
     * or the target keeps that view reachable.
     */
    @Override
    public void unbind(T target) {
        target.mTvImmediatelyPay = null;
        target.mTvProductCount = null;
        target.mLayoutPay = null;
        target.mRecyclerView = null;
        target.mTvReceiverName = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mTvTotalPrice = null;
        target.mLayoutAddressInfo = null;
        target.mLayoutAddressNoInfo = null;
        target.mTitleView = null;
        target.mFlAddressInfo = null;
        target.mTvProductTotalPrice = null;
        target.mTvSkipTotalPrice = null;
    }
}
