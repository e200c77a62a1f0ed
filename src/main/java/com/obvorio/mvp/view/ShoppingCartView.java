package com.obvorio.mvp.view;

import com.obvorio.model.ShoppingCartInfo;

/**
 * The cart screen of ShoppingCartFragment2, as mvp.presenter.ShoppingCartPresenter tells it.
 */
public interface ShoppingCartView {

    void showCartInfo(ShoppingCartInfo result);

    /**
     * 0: the cart could not be loaded; 1: the cart is empty.
     */
    void showStatus(int status);

    /**
     * The selected items passed the check and can be paid for.
     */
    void onPay();
}
