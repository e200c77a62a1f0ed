package com.obvorio.view.cart;

import android.app.Activity;

import com.obvorio.R;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.ToastUtils;
import com.obvorio.view.util.ViewCompat;

/**
 * The app's one place told when a product has gone into the cart (BaseApp.getCartManager()):
 * it confirms the add to the user and records it, as AddToCartHelper.onAddToCart does.
 */
public class CartManager {

    public void onProductAdded(Activity activity, ProductDetail productDetail, ProductSKU sku) {
        ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.success_add_cart));
        BaseApp.getInstance().getAnalyticsTracker().trackAddToCart(activity, productDetail, sku);
    }
}
