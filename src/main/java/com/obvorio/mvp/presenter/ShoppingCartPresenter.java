package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.obvorio.common.order.UserSession;
import com.obvorio.contract.CartContract;
import com.obvorio.model.ShoppingCartDetail;
import com.obvorio.model.ShoppingCartInfo;
import com.obvorio.model.ShoppingCartItemDetail;
import com.obvorio.model.requestParam.SelectedCartDetailParam;
import com.obvorio.mvp.view.ShoppingCartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart of ShoppingCartFragment2: the same requests as the cart tab's presenter, told to a
 * ShoppingCartView. A passed check of the selection means the user may pay.
 */
public class ShoppingCartPresenter extends com.obvorio.presenter.ShoppingCartPresenter {

    private final CartViewCallback callback;

    public ShoppingCartPresenter(FragmentManager fm, ShoppingCartView view) {
        this(fm, new CartViewCallback(view));
    }

    private ShoppingCartPresenter(FragmentManager fm, CartViewCallback callback) {
        super(fm, callback);
        this.callback = callback;
    }

    public void loadCart(boolean showLoading) {
        loadShoppingCart(showLoading);
    }

    public void updateQuantity(String cartDetailId, String quantity) {
        updateCartQuantity(cartDetailId, quantity);
    }

    /**
     * Checks the comma-joined items before paying for them.
     */
    public void deleteItems(String cartDetailIds) {
        checkInvalidCartItems(cartDetailIds);
    }

    /**
     * Deletes the items from the cart, each under the cart it was loaded in.
     */
    public void submitItems(List<String> cartDetailIds) {
        List<SelectedCartDetailParam> params = new ArrayList<>();
        if (callback.cart != null && callback.cart.cart != null) {
            for (ShoppingCartDetail cart : callback.cart.cart) {
                SelectedCartDetailParam param = new SelectedCartDetailParam();
                for (ShoppingCartItemDetail item : cart.cartDetailList) {
                    if (cartDetailIds.contains(item.cartDetailId)) {
                        param.cartId = cart.cartId;
                        param.mobilePhone = UserSession.getAccount();
                        param.cartDetailId.add(item.cartDetailId);
                    }
                }
                if (!param.cartDetailId.isEmpty()) {
                    params.add(param);
                }
            }
        }
        deleteCartItems(new Gson().toJson(params));
    }

    public void showError(String message) {
        showToast(message);
    }

    private static final class CartViewCallback implements CartContract.CartCallback {
        private final ShoppingCartView view;
        /** The cart last shown, which the items to delete are looked up in. */
        private ShoppingCartInfo cart;

        CartViewCallback(ShoppingCartView view) {
            this.view = view;
        }

        @Override
        public void onCartLoaded(ShoppingCartInfo result) {
            cart = result;
            view.showCartInfo(result);
        }

        @Override
        public void onCartCountChanged(int count) {
            view.showStatus(count);
        }

        @Override
        public void onCartError() {
            view.onPay();
        }
    }
}
