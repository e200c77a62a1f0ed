/*
 * Bound to a cart row's delete view. On a click it passes the position and item captured at bind
 * time to ShoppingCartAdapter2.dispatchItemChange, which notifies the item listener if one is set.
 */
package com.obvorio.view.adapter;

import com.obvorio.model.ShoppingCartItemDetail;

import rx.functions.Action1;

final class PositionClickAction implements Action1 {
    private final ShoppingCartAdapter2 adapter;
    private final int position;
    private final ShoppingCartItemDetail item;

    private PositionClickAction(ShoppingCartAdapter2 adapter, int position, ShoppingCartItemDetail item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public static Action1 create(ShoppingCartAdapter2 adapter, int position, ShoppingCartItemDetail item) {
        return new PositionClickAction(adapter, position, item);
    }

    @Override
    public void call(Object o) {
        adapter.dispatchItemChange(position, item, o);
    }
}
