/*
 * Loads the logged-in user's one-dollar purchases a page at a time and hands each page to a
 * DataView under the tag "onedollar_my_list". The subscription is kept through LoginPresenter's
 * addSubscription.
 */
package com.obvorio.mvp.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.mvp.DataView;
import com.obvorio.presenter.LoginPresenter;

import rx.Subscription;

/**
 * The logged-in user's lottery tickets ("my one-dollar"), delivered as "onedollar_my_list".
 */
public class OneDollarMyPresenter extends LoginPresenter {

    private DataView view;

    public OneDollarMyPresenter(FragmentManager fm, DataView view) {
        super(fm);
        this.view = view;
    }

    /**
     * status "" for all purchases, or PROCESSING, PUBLISHING, PUBLISHED.
     */
    public void loadOrders(String status, int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getOneDollarJournals(status, pageNo, pageSize, new ResponseSubscriber<BaseResponseNew>(this, false, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                view.onDataLoaded("onedollar_my_list", result);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                // A server refusal goes to onDataError under the same tag, then to the base class,
                // whose return value is passed back.
                view.onDataError("onedollar_my_list", result);
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String message) {
                // A failed request reaches the view only as onEmpty, with neither tag nor message.
                view.onEmpty();
            }
        });
        addSubscription(subscription);
    }
}
