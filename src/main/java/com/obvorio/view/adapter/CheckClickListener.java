/*
 * Forwards a checkbox tap to ShoppingCartAdapter2.onCheckClick, together with the row's item and a
 * type flag fixed at creation. ShoppingCartAdapter2 binds the flag as 1 in edit mode and 0
 * otherwise.
 */
package com.obvorio.view.adapter;

import android.view.View;

import com.obvorio.model.ShoppingCartItemDetail;

final class CheckClickListener implements View.OnClickListener {
    private final ShoppingCartAdapter2 adapter;
    private final ShoppingCartItemDetail item;
    private final int type;

    private CheckClickListener(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item, int type) {
        this.adapter = adapter;
        this.item = item;
        this.type = type;
    }

    public static View.OnClickListener create(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item, int type) {
        return new CheckClickListener(adapter, item, type);
    }

    @Override
    public void onClick(View view) {
        adapter.onCheckClick(item, type, view);
    }
}
