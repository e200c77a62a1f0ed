/*
 * Forwards each child-item event of the cart adapter, position and item unchanged, to the owning
 * fragment; instances come only from create, since the constructor is private.
 */
package com.obvorio.view.fragment;

import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.view.adapter.ShoppingCartAdapter;

/**
 * Passes a child item event of the cart list (the row's delete) to
 * ShoppingCarFragment.onChildItemClick.
 */
final class CartChildClickListener implements ShoppingCartAdapter.ChildItemListener {
    private final ShoppingCarFragment fragment;

    private CartChildClickListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static ShoppingCartAdapter.ChildItemListener create(ShoppingCarFragment fragment) {
        return new CartChildClickListener(fragment);
    }

    @Override
    public void onChildItemClick(int childPosition, ShoppingCartItemDetail item) {
        // No check is made here; the fragment handles whatever position and item the adapter
        // passes.
        fragment.onChildItemClick(childPosition, item);
    }
}
