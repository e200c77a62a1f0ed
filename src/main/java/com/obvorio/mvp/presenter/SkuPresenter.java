package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.JDAreaLimit;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.mvp.DataView;
import com.obvorio.presenter.ProductDetailPresenter;

import java.util.List;

import rx.Subscription;

/**
 * The SKU dialog's presenter: a product's detail ("detail"), whether JD can deliver it to the
 * chosen area ("limit", a Boolean) and adding a SKU to the cart ("add"), all through
 * onDataResult. Detail and cart come from ProductDetailPresenter.
 */
public class SkuPresenter extends ProductDetailPresenter {

    private DataView view;

    public SkuPresenter(FragmentManager fm, final DataView view) {
        super(fm);
        this.view = view;
        setResponseListener(new ProductDetailListener() {
            @Override
            public void onProductLoaded(String productId, ProductDetail result, int type) {
                view.onDataResult("detail", result);
            }

            @Override
            public void onAddToCart(ProductDetail productDetail, ProductSKU selectedSku) {
                view.onDataResult("add", selectedSku);
            }
        });
    }

    public void loadDetail(String productId) {
        loadProductDetail(productId, 0);
    }

    public void addToCart(ProductDetail productDetail, ProductSKU sku) {
        addToCart(productDetail.productId, sku.skuId, sku.quantity, sku);
    }

    /**
     * Deliverable as soon as one entry's stock state is not 34 (out of stock).
     */
    public void checkJdStorage(JDStorageRequest request) {
        Subscription subscription = ApiRequests.queryJdStorageLimit(request, new ResponseSubscriber<List<JDAreaLimit>>(this, false, true) {
            @Override
            protected void onSuccess(List<JDAreaLimit> result) {
                boolean canBuy = false;
                for (JDAreaLimit limit : result) {
                    if (limit.stockStateId != 34) {
                        canBuy = true;
                        break;
                    }
                }
                view.onDataResult("limit", canBuy);
            }
        });
        addSubscription(subscription);
    }
}
