/*
 * Relays the toolbar's right-text tap to the fragment with the tapped view; create is the only way
 * to build one, as the constructor is private.
 */
package com.obvorio.view.fragment;

import android.view.View;

import com.obvorio.view.widget.ToolBarView;

/**
 * Passes a tap on the toolbar's right text to ShoppingCarFragment.onEditClick.
 */
final class CartEditClickListener implements ToolBarView.OnRightClickListener {
    private final ShoppingCarFragment fragment;

    private CartEditClickListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static ToolBarView.OnRightClickListener create(ShoppingCarFragment fragment) {
        return new CartEditClickListener(fragment);
    }

    @Override
    public void onRightClick(View view) {
        // The fragment alone decides what the tap does.
        fragment.onEditClick(view);
    }
}
