/*
 * Queries JD storage limits for a request and reports to a JdStockListener whether the item can be
 * bought. The rule is the one used in JdProductPresenter: any entry whose stockStateId differs
 * from 34 makes it buyable. A failure reaches the listener through onStockError, after the
 * inherited showError runs. Both callbacks carry the code 101.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;

import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.model.JDAreaLimit;
import com.obvorio.model.requestParam.JDStorageRequest;

import java.util.List;

import rx.Subscription;

public class JdStockPresenter extends LoginPresenter {

    /**
     * May be null, and every use is guarded, so without a listener the request only logs and runs
     * the inherited error display.
     */
    private JdStockListener listener;

    public JdStockPresenter(FragmentManager fm, JdStockListener jdListener) {
        super(fm);

        listener = jdListener;
    }

    public void checkStock(JDStorageRequest params) {
        Subscription subscription = ApiRequests.queryJdStorageLimit(params,
                new ResponseSubscriber<List<JDAreaLimit>>(this, false, false) {

                    @Override
                    protected void onSuccess(List<JDAreaLimit> result) {
                        Logger.log("List<JDAreaLimit> = %s", result);

                        if (listener != null) {
                            // buyable as soon as one entry has a stock state other than 34
                            boolean canBuy = false;
                            // An empty result list leaves canBuy false, so the listener hears
                            // false rather than nothing.
                            for (JDAreaLimit limit : result) {
                                if (limit.stockStateId != 34) {
                                    canBuy = true;
                                    break;
                                }
                            }
                            listener.onStockResult(101, canBuy);
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        // The inherited showError runs first, so its handling happens before the
                        // listener learns of the failure.
                        super.showError(msg);
                        if (listener != null) {
                            listener.onStockError(101);
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Implemented by the caller to receive the outcome; the int is the code the presenter passes,
     * which is 101 in both calls here.
     */
    public interface JdStockListener {

        void onStockResult(int code, boolean canBuy);

        void onStockError(int code);
    }
}
