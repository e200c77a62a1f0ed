/*
 * Serves two paged requests, recharge records by a list of types and wallet cards by status, and
 * reports each to a BaseResponseCallback as onSuccess or onFailure. Both subscribers inspect the
 * response before the inherited check. A response with a non-null msg is reported through
 * onFailure with that response, then the inherited handleResponse decides its outcome. Errors that
 * reach showError send onFailure(null) before the inherited display. Each Subscription is
 * registered with addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.BaseResponseContract;
import com.obvorio.model.BaseResponseNew;

import java.util.ArrayList;

import rx.Subscription;

public class ProductListPresenter extends LoginPresenter implements BaseResponseContract {

    /**
     * Shared by both requests; handleResponse and handleResult in loadOrders check it for null
     * before use.
     */
    private BaseResponseContract.BaseResponseCallback listener;

    public ProductListPresenter(FragmentManager fm, BaseResponseContract.BaseResponseCallback updateView) {
        super(fm);

        listener = updateView;
    }

    @Override
    public void loadProducts(ArrayList<String> types, int pageNumber, int pageSize) {
        // The types list, page number and size go to getRechargeRecords as given.
        Subscription subscription = ApiRequests.getRechargeRecords(types, pageNumber,
                pageSize, new ResponseSubscriber<BaseResponseNew>(this, false, true) {

                    @Override
                    protected void onSuccess(BaseResponseNew baseResponse) {
                        handleResult(baseResponse);
                    }

                    protected void handleResult(BaseResponseNew baseResponse) {
                        listener.onSuccess(baseResponse);
                    }

                    @Override
                    protected boolean handleResponse(BaseResponseNew result) {
                        if (result.msg != null && listener != null) {
                            listener.onFailure(result);
                        }
                        return super.handleResponse(result);
                    }

                    @Override
                    protected void showError(String msg) {
                        // The null argument marks a failure with no response body, which separates
                        // it from the response-carrying onFailure in handleResponse.
                        listener.onFailure(null);
                        super.showError(msg);
                    }
                });
        addSubscription( subscription );
    }

    @Override
    public void loadOrders(String status, String pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getWalletCards(status, pageNo, pageSize,
                new ResponseSubscriber<BaseResponseNew>(this, false, true) {

                    @Override
                    protected void onSuccess(BaseResponseNew baseResponse) {
                        handleResult(baseResponse);
                    }

                    protected void handleResult(BaseResponseNew baseResponse) {
                        if (listener != null) {
                            listener.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    protected boolean handleResponse(BaseResponseNew result) {
                        if (result.msg != null && listener != null) {
                            listener.onFailure(result);
                        }
                        return super.handleResponse(result);
                    }

                    @Override
                    protected void showError(String msg) {
                        // The same order as in loadProducts: the listener hears onFailure(null)
                        // before the inherited showError runs.
                        listener.onFailure(null);
                        super.showError(msg);
                    }
                });
        addSubscription( subscription );
    }
}
