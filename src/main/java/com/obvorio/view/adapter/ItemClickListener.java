/*
 * Click listener that forwards a click to OrderDetailAdapter.onItemClick with the order line bound
 * when it was made; because the constructor is private, instances come only from create.
 */
package com.obvorio.view.adapter;

import android.view.View;

import com.obvorio.model.OrderDetailListBean;

final class ItemClickListener implements View.OnClickListener {
    private final OrderDetailAdapter adapter;
    private final OrderDetailListBean bean;

    private ItemClickListener(OrderDetailAdapter orderDetailAdapter, OrderDetailListBean bean) {
        this.adapter = orderDetailAdapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(OrderDetailAdapter orderDetailAdapter, OrderDetailListBean bean) {
        return new ItemClickListener(orderDetailAdapter, bean);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(bean, view);
    }
}
