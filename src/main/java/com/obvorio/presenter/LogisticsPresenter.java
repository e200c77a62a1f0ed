/*
 * Fetches JD order tracking data for an order id and hands the list of tracks to a TrackCallback.
 * The response arrives as an untyped Object. It is serialized back to JSON with Gson and parsed
 * into OrderTrackResult before being checked. The Subscription is registered with addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.TrackContract;
import com.obvorio.model.OrderTrackResult;
import com.google.gson.Gson;

import rx.Subscription;

public class LogisticsPresenter extends LoginPresenter implements TrackContract {

    private TrackContract.TrackCallback listener;

    public LogisticsPresenter(FragmentManager fm, TrackContract.TrackCallback listener) {
        super(fm);

        this.listener = listener;
    }

    @Override
    public void loadLogistics(String jdOrderId) {
        Subscription subscription = ApiRequests.getJdOrderInfo(jdOrderId,
                new ResponseSubscriber<Object>(this, true, true) {

                    @Override
                    protected void onSuccess(Object result) {
                        if (result != null) {
                            Gson gson = new Gson();
                            Logger.log("JDLogistics -->> %s", gson.toJson(result));
                            // Round-tripping through JSON turns whatever object the subscriber
                            // delivered into the typed model; the JSON string is built a second
                            // time here because the first was only used for logging.
                            OrderTrackResult orderTrackResult = gson.fromJson(gson.toJson(result), OrderTrackResult.class);
                            // The callback fires only when parsing gave an object, success is true
                            // and at least one track exists; otherwise nothing is reported.
                            if (orderTrackResult !=null && orderTrackResult.success && !orderTrackResult.result.orderTrack.isEmpty()) {
                                listener.onTracksLoaded(orderTrackResult.result.orderTrack);
                            }
                        }
                    }
                });

        addSubscription(subscription);
    }
}
