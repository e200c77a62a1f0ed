package com.obvorio.view.fragment;

import rx.functions.Action1;

/**
 * Passes a click on the delete-or-pay button, with the mode it was bound in, to
 * ShoppingCarFragment.onButtonAction.
 */
final class CartButtonAction implements Action1 {
    private final ShoppingCarFragment fragment;
    private final int mode;

    private CartButtonAction(ShoppingCarFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    public static Action1 create(ShoppingCarFragment fragment, int mode) {
        return new CartButtonAction(fragment, mode);
    }

    @Override
    public void call(Object value) {
        fragment.onButtonAction(mode, value);
    }
}
