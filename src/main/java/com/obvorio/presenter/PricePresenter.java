/*
 * Fetches promotion data, a final amount for an entered amount, and payment parameters for three
 * channels, handing each result to the MessageContract in productView under a string key
 * (promotion, amount_final, WEIXIN, ALIPAY, FEIMA). Every request subscribes a ResponseSubscriber
 * whose onSuccess forwards to a local handleResult and whose handleResponse shows the server
 * message and returns true without the base handling. Each Subscription is registered through
 * addSubscription. Only loadAmount also keeps its Subscription, so that each new call unsubscribes
 * the previous one. Every call on productView is guarded against null.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.MessageContract;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.PayParamsInfo;
import com.google.gson.Gson;

import rx.Subscription;

/**
 * @FileName : PricePresenter
 * @Description : 价格
 */
public class PricePresenter extends LoginPresenter {

    /**
     * The view for all results; it may be null, and every use checks it.
     */
    private MessageContract productView;

    /**
     * The price request of the amount typed last; a new amount cancels it.
     */
    private Subscription amountSubscription;

    /**
     * 构造方法
     *
     * @param fm       {@link FragmentManager}
     * @param listener {@link MessageContract}
     */
    public PricePresenter(FragmentManager fm, MessageContract listener) {
        // LoginPresenter gets only the FragmentManager; the listener is kept solely in
        // productView.
        super(fm);
        this.productView = listener;
    }

    /**
     * The result reaches the view under the key "promotion". In handleResponse the server
     * message is shown and true is returned.
     */
    public void loadPromotion() {
        Subscription subscription = ApiRequests.getPromotion(new ResponseSubscriber<BaseResponseNew>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponseNew data) {
                handleResult(data);
            }

            // A plain helper, not an override; only onSuccess calls it.
            protected void handleResult(BaseResponseNew result) {
                if (productView != null) {
                    Logger.d("result -->> %s", new Gson().toJson(result));
                    productView.onMessage("promotion", result);
                }
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                PricePresenter.this.showMessage(result.getMessage());
                return true;
            }
        });
        addSubscription(subscription);
    }

    /**
     * The result reaches the view under the key "amount_final". In handleResponse the message
     * is shown and onMessageUpdated("") is sent. On error onClear lets the view reset.
     */
    public void loadAmount(double amount) {
        // On the first call nothing is pending; typing 1, then 12, then 123 quickly leaves only
        // the request for 123 able to deliver.
        if (amountSubscription != null) amountSubscription.unsubscribe();
        // The amount is sent as a double; the result comes back as a BaseResponseNew.
        Subscription subscription = ApiRequests.getFinalAmount(amount, new ResponseSubscriber<BaseResponseNew>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponseNew data) {
                handleResult(data);
            }

            protected void handleResult(BaseResponseNew result) {
                if (productView != null) {
                    Logger.d("result -->> %s", new Gson().toJson(result));
                    productView.onMessage("amount_final", result);
                }
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                PricePresenter.this.showMessage(result.getMessage());
                // The view also gets the response under an empty key, after the message is shown.
                if (productView != null) productView.onMessageUpdated("", result);
                return true;
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                // After the base error handling, onClear lets the view drop what it shows.
                if (productView != null) productView.onClear();
            }

        });
        // Stored before registering, so the next loadAmount call can cancel this request; the same
        // Subscription is also tracked by addSubscription.
        amountSubscription = subscription;
        addSubscription(subscription);
    }

    /**
     * Requests payment parameters for the given fee and expected amount; the result reaches the
     * view under WEIXIN.
     */
    public void payWeixin(String totalFee, String expectedAmount) {
        Subscription subscription = ApiRequests.getWeixinPayParams(totalFee, expectedAmount, new ResponseSubscriber<BaseResponseNew>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponseNew data) {
                handleResult(data);
            }

            protected void handleResult(BaseResponseNew result) {
                // The response object itself must be a PayParamsInfo; Class.cast throws
                // ClassCastException otherwise, before the view check below.
                PayParamsInfo payInfo = PayParamsInfo.class.cast(result);
                Logger.d(payInfo.toString());
                if (productView != null)
                    productView.onMessage("WEIXIN", payInfo);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                // Here the view is told first and the message shown second, the reverse of
                // loadAmount.
                if (productView != null) productView.onMessageUpdated("", result);
                PricePresenter.this.showMessage(result.getMessage());
                return true;
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                if (productView != null) productView.onClear();
            }

        });
        addSubscription(subscription);
    }

    /**
     * Same flow as payWeixin, with the result under the key ALIPAY.
     */
    public void payAlipay(String totalFee, String expectedAmount) {
        Subscription subscription = ApiRequests.getAlipayParams(totalFee, expectedAmount, new ResponseSubscriber<BaseResponseNew>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponseNew data) {
                handleResult(data);
            }

            protected void handleResult(BaseResponseNew result) {
                // As in payWeixin, the delivered object must already be a PayParamsInfo.
                PayParamsInfo payInfo = PayParamsInfo.class.cast(result);
                Logger.d(payInfo.toString());
                if (productView != null)
                    productView.onMessage("ALIPAY", payInfo);
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                if (productView != null) productView.onMessageUpdated("", result);
                PricePresenter.this.showMessage(result.getMessage());
                return true;
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                if (productView != null) productView.onClear();
            }

        });
        addSubscription(subscription);
    }

    /**
     * Same flow as payWeixin, but the response is not cast: the BaseResponseNew itself goes to the
     * view under FEIMA.
     */
    public void payFeima(String totalFee, String expectedAmount) {
        Subscription subscription = ApiRequests.getFeimaPayParams(totalFee, expectedAmount, new ResponseSubscriber<BaseResponseNew>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponseNew data) {
                handleResult(data);
            }

            protected void handleResult(BaseResponseNew result) {
                if (productView != null) {
                    Logger.d("result -->> %s", new Gson().toJson(result));
                    productView.onMessage("FEIMA", result);
                }
            }

            @Override
            protected boolean handleResponse(BaseResponseNew result) {
                if (productView != null) productView.onMessageUpdated("", result);
                PricePresenter.this.showMessage(result.getMessage());
                return true;
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                if (productView != null) productView.onClear();
            }

        });
        addSubscription(subscription);
    }

}
