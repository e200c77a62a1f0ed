/*
 * Adds two JD-specific requests to ProductPresenter, and both deliver their results to productView
 * through onMessage under a string tag. checkStock reduces a list of area limits to one boolean,
 * sent as "limit". loadRichDetail overrides the inherited rich-detail load so that it fetches a
 * JDProductDetail by third-party product id and sends it as "rich_jd". Both register their
 * Subscription with addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.MessageContract;
import com.obvorio.model.JDAreaLimit;
import com.obvorio.model.JDProductDetail;
import com.obvorio.model.requestParam.JDStorageRequest;

import java.util.List;

import rx.Subscription;

public class JdProductPresenter extends ProductPresenter {

    public JdProductPresenter(FragmentManager fm, MessageContract presenterListener) {
        super(fm, presenterListener);
    }

    public void checkStock(JDStorageRequest params) {
        Subscription subscription = ApiRequests.queryJdStorageLimit(params,
                new ResponseSubscriber<List<JDAreaLimit>>(this, false, true) {

                    @Override
                    protected void onSuccess(List<JDAreaLimit> result) {
                        Logger.log("List<JDAreaLimit> = %s", result);

                        // buyable as soon as one entry has a stock state other than 34
                        boolean canBuy = false;
                        // For example, stockStateId values 34, 34, 12 give true at the third
                        // entry, while an all-34 list or an empty list leaves canBuy false.
                        for (JDAreaLimit limit : result) {
                            if (limit.stockStateId != 34) {
                                canBuy = true;
                                break;
                            }
                        }

                        // The boolean is sent even when it is false, so the view always gets an
                        // answer for a successful query.
                        productView.onMessage("limit", canBuy);
                    }
                });

        addSubscription(subscription);
    }

    // JD's rich detail ("rich_jd")
    @Override
    public void loadRichDetail(String tpProductId) {

        Subscription subscription = ApiRequests.getJdProductDetail(tpProductId,
                new ResponseSubscriber<JDProductDetail>(this, true, true) {

                    @Override
                    protected void onSuccess(JDProductDetail result) {
                        // The detail is forwarded as delivered, with no null check, unlike the
                        // result guards in the other presenters.
                        productView.onMessage("rich_jd", result);
                    }
                });

        addSubscription(subscription);
    }
}
