/*
 * Loads a product's detail, its rich detail text and a page of catalog search results, forwarding
 * each to the MessageContract in productView under the keys detail, rich and guess. Each method
 * subscribes one ResponseSubscriber to an ApiRequests call and registers the Subscription through
 * addSubscription. Only loadProductDetail shows its own LoadingDialog, created per call on the
 * given Activity and dismissed in each of its three callbacks. productView is used without null
 * checks, so the listener given to the constructor must be non-null.
 */
package com.obvorio.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.log.Logger;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.MessageContract;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.SearchResult;
import com.obvorio.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import rx.Subscription;

/**
 * @FileName : ProductPresenter
 * @Description : 商品
 */
public class ProductPresenter extends LoginPresenter {

    /**
     * Package-private, unlike the view fields of the other presenters; all results go here.
     */
    MessageContract productView;

    /**
     * 构造方法
     *
     * @param fm       {@link FragmentManager}
     * @param listener {@link MessageContract}
     */
    public ProductPresenter(FragmentManager fm, MessageContract listener) {
        // LoginPresenter gets only the FragmentManager; the listener is kept solely in
        // productView.
        super(fm);
        this.productView = listener;
    }

    public void loadProductDetail(String productId, Activity activity) {
        // A new dialog per call, bound to the Activity rather than the FragmentManager; final so
        // the callbacks below can close it.
        final LoadingDialog productDetailDialog = new LoadingDialog(activity);
        productDetailDialog.show();
        Subscription subscription = ApiRequests.queryProduct(productId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                productDetailDialog.dismiss();
                Gson gson = new Gson();
                // The Gson round trip turns the untyped result into a ProductDetail, which goes to
                // the view whole.
                ProductDetail detail = gson.fromJson(gson.toJson(result), ProductDetail.class);
                productView.onMessage("detail", detail);
            }

            @Override
            protected void showError(String e) {
                productDetailDialog.dismiss();
                super.showError(e);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                productDetailDialog.dismiss();
                return super.handleResponse(result);
            }
        });
        addSubscription(subscription);
    }

    public void loadRichDetail(String productId) {
        // The result already arrives as a String and goes to the view unchanged under rich.
        Subscription subscription = ApiRequests.getRichDetail(productId, new ResponseSubscriber<String>(this, true, true) {

            @Override
            protected void onSuccess(String result) {
                handleResult(result);
            }

            protected void handleResult(String result) {
                productView.onMessage("rich", result);
            }

        });
        addSubscription(subscription);
    }

    public void loadGuessList(List<String> catalogIDs, String sortColumn, String sortOrder, int pageNo) {
        // The catalog ids, sort column, sort order and page number are passed through, with 20 as
        // the fixed argument after pageNo.
        Subscription subscription = ApiRequests.searchByCatalog(catalogIDs, pageNo, 20, sortColumn, sortOrder, new ResponseSubscriber<List<SearchResult>>(this, true) {

            @Override
            protected void onSuccess(List<SearchResult> result) {
                // Pretty printing serves only the debug log; the view receives the list object
                // itself.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Logger.d(gson.toJson(result));
                productView.onMessage("guess", result);
            }

            @Override
            protected void showError(String e) {
                // The view is cleared before the base error handling runs.
                productView.onClear();
                super.showError(e);
            }
        });
        addSubscription(subscription);
    }

}
