/*
 * Turns the reload button's click into a call on the fragment, with the clicked view; the private
 * constructor leaves create as the sole entry point.
 */
package com.obvorio.view.fragment;

import android.view.View;

/**
 * Passes a tap on the error view's reload button to ShoppingCarFragment.onReloadClick.
 */
final class CartReloadClickListener implements View.OnClickListener {
    private final ShoppingCarFragment fragment;

    private CartReloadClickListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShoppingCarFragment fragment) {
        return new CartReloadClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onReloadClick(view);
    }
}
