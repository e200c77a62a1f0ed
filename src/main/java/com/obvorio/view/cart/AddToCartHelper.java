/*
 * Takes a product id, loads its detail, checks that it can be sold and shows a SKU picker, then
 * reloads the detail after a SKU is picked and either adds it to the cart or hands it to a
 * listener. Loading uses the presenter's request keys: 2 for the first load and 1 for the reload,
 * and both arrive in onProductLoaded. State passes between the steps through fields. The dialog
 * sets selectedSku before the reload, productDetail is read by onAddToCart, and action decides how
 * a confirmed SKU is used. The dialog is created once and reused.
 */
package com.obvorio.view.cart;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.UserSession;
import com.obvorio.common.util.PathCallback;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.ActivityStack;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.presenter.JdStockPresenter;
import com.obvorio.presenter.ProductDetailPresenter;
import com.obvorio.view.LoginActivity;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.util.ViewCompat;
import com.obvorio.view.util.ToastUtils;
import com.obvorio.view.widget.sku.SkuDialog;

/**
 * A Helper class used to add product to cart.
 */
public class AddToCartHelper implements ProductDetailPresenter.ProductDetailListener, PathCallback,
        SkuDialog.OnSkuSelectedListener {

    private FragmentManager fragmentManager;
    private ProductDetailPresenter cartController;
    private Activity activity;
    private SkuDialog skuDialog;
    /**
     * Set in onSkuSelected before the reload; its skuId, price and quantity are compared against
     * the fresh detail in checkSkuStock.
     */
    private ProductSKU selectedSku;
    private SelectListener selectListener;
    /**
     * Set once the entity passes the null/empty check, even if the status check then fails;
     * onAddToCart only shows success and tracks when this is non-null.
     */
    private ProductDetail productDetail;
    /**
     * Read only when the dialog is first built, so a later change does not reach an existing
     * dialog.
     */
    private boolean showBottom = false;
    /**
     * "action_shopping" makes a confirmed SKU go to addToCart; any other value passes it to
     * selectListener.onSkuConfirmed instead.
     */
    private String action;

    public AddToCartHelper(Context context, FragmentManager fragmentManager, Activity activity) {
        action = "action_shopping";
        this.fragmentManager = fragmentManager;
        // The presenter reports back to this object through setResponseListener(this), which
        // delivers loads to onProductLoaded and cart results to onAddToCart.
        this.cartController = new ProductDetailPresenter(fragmentManager);
        this.cartController.setContext(context);
        this.cartController.setResponseListener(this);
        this.activity = activity;
    }


    public void setAction(String action) {
        // Passed to the dialog on every showSkuDialog call, and read again when the reloaded SKU
        // is confirmed.
        this.action = action;
    }

    /**
     * set if SkuDialog is in buy model.
     *
     * @param isShowBottom is show in buy model
     */
    public void setDelayOnResume(boolean isShowBottom) {
        this.showBottom = isShowBottom;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onPathReady(String productId) {
        // Entry point: without credentials the user is sent to login and nothing is loaded;
        // otherwise the first load uses key 2.
        if (UserSession.isCredentialMissing()) {
            ActivityNavigator.startActivity(activity, LoginActivity.class, false);
        } else {
            cartController.loadProductDetail(productId, 2);
        }
    }


    @Override
    public void onProductLoaded(String productId, ProductDetail entity, int requestKey) {
        // Key 2 opens the picker, key 1 validates the picked SKU; any other key is ignored.
        switch (requestKey) {
            case 2: { // loaded to show the sku dialog
                handleProductDetail(entity);
                break;
            }
            case 1: { // reloaded after a sku was selected
                checkSkuStock(productId, entity);
                break;
            }
            default: {
            }
        }
    }

    /**
     * this method will handle the entity loaded from server,
     * then call the api to check out if the entity is
     * available.
     *
     * @param entity product to be added into cart
     */
    private void handleProductDetail(ProductDetail entity) {
        if (entity == null || entity.sku == null || entity.sku.isEmpty()) {
            ToastUtils.showToast(BaseApp.getInstance(),
                    ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_invalid));

            return;
        }
        productDetail = entity;
        // An empty status or "1" passes; any other value, for example "0", is rejected as invalid.
        if (!TextUtils.isEmpty(entity.status)
                && !entity.status.equals("1")) {
            ToastUtils.showToast(BaseApp.getInstance(),
                    ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_invalid));
            return;
        }

        // A null or empty stock counts as 0, e.g. stocks "3", null, "0" give a total of 3.
        int total = 0;
        int size = entity.sku.size();
        for (int i = 0; i < size; i++) {
            // A non-numeric stock string makes Integer.parseInt throw NumberFormatException.
            total += Integer.parseInt(TextUtils.isEmpty(entity.sku.get(i).stock) ? "0" : entity.sku.get(i).stock);
        }

        if (total <= 0) {
            ToastUtils.showToast(BaseApp.getInstance(),
                    ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_noGoods));
            return;
        }

        // A platformId of "2" first goes through a remote stock check; any other value opens the
        // dialog at once.
        if (entity.platformId.equals("2")) { // JD product
            checkStoreLimit(entity);
        } else { // not a JD product
            showSkuDialog(entity);
        }
    }

    /**
     * Check if the sku updated is enabled to add to cart.
     *
     * @param productId product id
     * @param detail    retrieved product detail
     */
    private void checkSkuStock(String productId, ProductDetail detail) {
        // Each failure path here shows a toast, closes the dialog, hides the loading dialog from
        // requestProductDetail and reports the detail to selectListener.
        if (detail == null || detail.sku == null || detail.sku.isEmpty()) {
            ToastUtils.showToast(BaseApp.getInstance(),
                    ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_invalid));
            if (selectListener != null) {
                selectListener.onProductUpdated(detail);
            }
            if (skuDialog != null) {
                skuDialog.dismiss();
            }
            cartController.hideLoading();

            return;
        }

        if (!TextUtils.isEmpty(detail.status)
                && !detail.status.equals("1")) {
            ToastUtils.showToast(BaseApp.getInstance(),
                    ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_invalid));
            if (selectListener != null) {
                selectListener.onProductUpdated(detail);
            }
            if (skuDialog != null) {
                skuDialog.dismiss();
            }
            cartController.hideLoading();
            return;
        }

        int selectQuantity;
        boolean indicator = true;
        // indicator stays true unless a check fails for the matching SKU; sameSku records whether
        // the selected skuId appears in the reloaded list at all.
        boolean sameSku = false;
        if (selectedSku != null) {
            selectQuantity = selectedSku.quantity;
            for (int i = 0; i < detail.sku.size(); i++) {
                if (!TextUtils.isEmpty(detail.sku.get(i).skuId)
                        && !TextUtils.isEmpty(selectedSku.skuId)
                        && detail.sku.get(i).skuId.equals(selectedSku.skuId)) {
                    sameSku = true;
                    // Prices compare as strings, so "9.90" against "9.9" counts as a change; if
                    // either price is empty, the price check is skipped.
                    if (!TextUtils.isEmpty(selectedSku.price)
                            && !TextUtils.isEmpty(detail.sku.get(i).price)
                            && !detail.sku.get(i).price.equals(selectedSku.price)) { // price change
                        indicator = false;
                        ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.payprepare_product_price_change));
                        if (skuDialog != null) {
                            skuDialog.refresh(detail);
                        }
                        if (selectListener != null) {
                            selectListener.onProductUpdated(detail);
                        }
                        break;
                    } else if (!TextUtils.isEmpty(detail.sku.get(i).stock)
                            && Integer.parseInt(detail.sku.get(i).stock) <= 0) {
                        indicator = false;
                        ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_noStock));
                        if (skuDialog != null) {
                            skuDialog.refresh(detail);
                        }
                        if (selectListener != null) {
                            selectListener.onProductUpdated(detail);
                        }
                        break;
                    } else if (!TextUtils.isEmpty(detail.sku.get(i).stock)
                            && Integer.parseInt(detail.sku.get(i).stock) < selectedSku.quantity) {// not enough
                        indicator = false;
                        ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_noStock));
                        if (skuDialog != null) {
                            skuDialog.refresh(detail);
                        }
                        if (selectListener != null) {
                            selectListener.onProductUpdated(detail);
                        }
                        break;
                    }

                }
            }
            // Adding or confirming needs both a matching skuId and no failed check; a skuId
            // missing from the reload lands in the else branch.
            if (indicator && sameSku) {
                if (TextUtils.equals(action, "action_shopping")) {
                    // The result of this call comes back through onAddToCart.
                    cartController.addToCart(productId, selectedSku.skuId, selectQuantity, selectedSku);
                } else {
                    if (selectListener != null) {
                        selectListener.onSkuConfirmed(detail, selectedSku);
                    }
                }
            } else { // price change, no stock or sku not found
                if (skuDialog != null) {
                    skuDialog.refresh(detail);
                }
                if (selectListener != null) {
                    selectListener.onProductUpdated(detail);
                }
            }
        }
    }

    @Override
    public void onAddToCart(ProductDetail entity, ProductSKU sku) {
        // Closes the loading dialog that requestProductDetail opened.
        cartController.hideLoading();
        try {
            if (productDetail != null) {
                app.log.Logger.log(productDetail.toString());
                if (skuDialog != null) {
                    skuDialog.dismiss();
                }

                ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.success_add_cart));
                BaseApp.getInstance().getAnalyticsTracker().trackAddToCart(activity, productDetail, sku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check JD product store limit.
     *
     * @param entity product entity to check
     */
    private void checkStoreLimit(final ProductDetail entity) {
        // When no request can be built, the stock check is skipped and the dialog opens directly.
        JDStorageRequest jdLimitParams = AddressUtil.buildStorageRequest(entity);
        if (jdLimitParams != null) {
            JdStockPresenter jdStockPresenter = new JdStockPresenter(this.fragmentManager, new JdStockPresenter.JdStockListener() {
                @Override
                public void onStockResult(int requestKey, boolean isInStock) {
                    // When the item is out of stock, only a toast is shown and the dialog stays
                    // closed.
                    if (!isInStock) {
                        ToastUtils.showToast(BaseApp.getInstance(), ViewCompat.getStringCompat(BaseApp.getInstance(), R.string.product_store_null));
                    } else {
                        showSkuDialog(entity);
                    }
                }

                @Override
                public void onStockError(int requestKey) {

                }
            });
            jdStockPresenter.checkStock(jdLimitParams);
        } else {
            showSkuDialog(entity);
        }
    }

    /**
     * Show SkuDialog.
     *
     * @param entity product entity to set into the dialog
     */
    private void showSkuDialog(ProductDetail entity) {
        // The first call binds the dialog to whichever activity is on top at that moment; later
        // calls refresh that same instance with the new entity.
        if (skuDialog == null) {
            skuDialog = new SkuDialog(ActivityStack.getInstance().getTopActivity(), entity, showBottom);
            skuDialog.onTagSelected(this);
            skuDialog.setAction(action);
        } else {
            skuDialog.setAction(action);
            skuDialog.refresh(entity);
        }

        skuDialog.show();
    }

    @Override
    public void onSkuSelected(ProductSKU productSKU) {
        // Stored before the reload so checkSkuStock can compare the choice against fresh data
        // under key 1.
        selectedSku = productSKU;
        requestProductDetail(productSKU.productId);
    }

    /**
     * Request product detail with the selected sku.
     *
     * @param productId the final selected sku's product id
     */
    private void requestProductDetail(String productId) {
        // The loading dialog stays up until hideLoading runs, either on a failure in checkSkuStock
        // or in onAddToCart.
        cartController.showLoadingDialog(activity);
        cartController.loadProductDetail(productId, 1);
    }

    /**
     * A callback for select sku.
     */
    public interface SelectListener {
        /**
         * Called with the reloaded detail whenever a validation fails, so the caller can update
         * its own view.
         */
        void onProductUpdated(ProductDetail entity);

        /**
         * Called instead of adding to the cart when action is not "action_shopping".
         */
        void onSkuConfirmed(ProductDetail result, ProductSKU selectedSku);
    }
}
