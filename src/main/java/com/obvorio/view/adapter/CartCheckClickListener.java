/*
 * Turns a click on a cart group's check box into a call to ShoppingCartAdapter.onCheckClick,
 * carrying the group and the adapter position captured when the listener was made.
 */
package com.obvorio.view.adapter;

import android.view.View;

import com.obvorio.model.ShoppingCartDetail;

final class CartCheckClickListener implements View.OnClickListener {
    private final ShoppingCartAdapter adapter;
    private final ShoppingCartDetail detail;
    private final int position;

    private CartCheckClickListener(ShoppingCartAdapter adapter, ShoppingCartDetail detail, int position) {
        this.adapter = adapter;
        this.detail = detail;
        this.position = position;
    }

    public static View.OnClickListener create(ShoppingCartAdapter adapter, ShoppingCartDetail detail, int position) {
        return new CartCheckClickListener(adapter, detail, position);
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured at creation, so it is correct only until the row is
        // bound again.
        adapter.onCheckClick(detail, position, v);
    }
}
