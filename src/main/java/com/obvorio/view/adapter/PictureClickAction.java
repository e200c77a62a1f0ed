/*
 * Bound to a cart item's picture. On a click it passes the item captured at bind time to
 * ShoppingCartAdapter2.onPictureClick, which opens that product's detail screen.
 */
package com.obvorio.view.adapter;

import com.obvorio.model.ShoppingCartItemDetail;

import rx.functions.Action1;

final class PictureClickAction implements Action1 {
    private final ShoppingCartAdapter2 adapter;
    private final ShoppingCartItemDetail item;

    private PictureClickAction(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Action1 create(ShoppingCartAdapter2 adapter, ShoppingCartItemDetail item) {
        return new PictureClickAction(adapter, item);
    }

    @Override
    public void call(Object o) {
        adapter.onPictureClick(item, o);
    }
}
