/*
 * Loads the one-dollar lottery's paged lists from the server and hands each result to one
 * DataView. Each public method starts its request with a subscriber from newSubscriber carrying a
 * fixed tag, so the view tells the lists apart by that tag. Every subscription goes to
 * LoginPresenter's addSubscription, which holds it. A refusal from the server and a request that
 * fails outright take separate paths to the view.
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
 * Lists of the one-dollar lottery. Each list reaches the view through onDataLoaded under its own
 * type: "type_processing_list", "type_opening_list", "type_onedollar_history_list",
 * "onedollar_buyer_list" and "onedollar_my_winning_list".
 */
public class OneDollarActivityListPresenter extends LoginPresenter {

    /**
     * Used by every callback without a null check, so the view passed in must not be null.
     */
    private DataView view;

    public OneDollarActivityListPresenter(FragmentManager fm, DataView view) {
        super(fm);
        this.view = view;
    }

    /**
     * Activities still selling tickets, sorted by orderBy ("latest", "progress", "price").
     */
    public void load(String orderBy, String direction, int pageNo, int pageSize) {
        // orderBy and direction go to the server unchanged; pageNo and pageSize pick the page.
        Subscription subscription = ApiRequests.getOneDollarActivities(orderBy, direction, pageNo, pageSize, newSubscriber("type_processing_list"));
        addSubscription(subscription);
    }

    /**
     * The activities drawn last.
     */
    public void loadOpeningList(String pageNo, String pageSize) {
        // Unlike the other lists, page number and size arrive here as strings and are passed on as
        // they are.
        Subscription subscription = ApiRequests.getOneDollarPublished(pageNo, pageSize, newSubscriber("type_opening_list"));
        addSubscription(subscription);
    }

    /**
     * Earlier draws of the activity definition historyParams, with their winners.
     */
    public void loadHistoryList(String historyParams, int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getOneDollarHistory(historyParams, pageNo, pageSize, newSubscriber("type_onedollar_history_list"));
        addSubscription(subscription);
    }

    /**
     * Who bought tickets of the activity.
     */
    public void loadBuyerList(String activityId, int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getOneDollarBuyers(activityId, pageNo, pageSize, newSubscriber("onedollar_buyer_list"));
        addSubscription(subscription);
    }

    /**
     * The logged-in user's winning purchases.
     */
    public void loadWinningList(int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getOneDollarWinnings(pageNo, pageSize, newSubscriber("onedollar_my_winning_list"));
        addSubscription(subscription);
    }

    /**
     * A new subscriber per request, closing over the tag given by the caller.
     */
    private ResponseSubscriber<BaseResponseNew> newSubscriber(final String type) {
        return new ResponseSubscriber<BaseResponseNew>(this, false, true) {
            @Override
            protected void onSuccess(BaseResponseNew result) {
                view.onDataLoaded(type, result);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                // A refusal reaches the view twice with the same tag, first as onDataError and
                // then as onLoadFailed.
                view.onDataError(type, result);
                view.onLoadFailed(type, result);
                // The view's calls come first, and the base class's own handling of the refusal
                // still runs, its result passed back unchanged.
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String message) {
                // A failed request calls three view methods in this order, none of which carries
                // the list's tag.
                view.onLoadError();
                view.onEmpty();
                view.onLoadComplete();
            }
        };
    }
}
