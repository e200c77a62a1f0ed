/*
 * Requests the data a payment screen needs and starts payments through four channels, reporting
 * each outcome to the ProductDetailCallback kept in payView. loadToken, loadOrderInfo and
 * loadOrderDetail fetch a token, an order's orderJnId and the order details for a chosen pay way.
 * payUnion, payAli, payFm and payWx each show one shared, non-cancellable loading dialog, start
 * their request, and dismiss the dialog in whichever of onSuccess, handleResponse or showError
 * runs. The pay methods pass their parsed parameters to onProductAction with a distinct number as
 * first argument, and response code 1112 is the only case reported through onProductError. Each
 * Subscription is registered through addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;
import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.contract.ProductDetailContract;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.ChoosePayWayResult;
import com.obvorio.model.OrderInfo;
import com.obvorio.model.PayAliParamResult;
import com.obvorio.model.PayParam;
import com.obvorio.model.PayResult;
import com.obvorio.view.dialog.CustomizedDialog;
import com.google.gson.Gson;

import rx.Subscription;

/**
 * Description : 支付Presenter
 */

public class PayPresenter extends AccountPresenter implements ProductDetailContract {

    /**
     * The same listener handed to AccountPresenter; callbacks call it without null checks, so the
     * listener given to the constructor must be non-null.
     */
    private ProductDetailCallback payView;
    /**
     * Created by the first pay call and reused by all four pay methods afterwards, so overlapping
     * pay calls show and dismiss the same dialog.
     */
    private CustomizedDialog payDialog = null;

    /**
     * 构造方法
     *
     * @param fm       {@link FragmentManager}
     * @param listener {@link ProductDetailCallback}
     */
    public PayPresenter(FragmentManager fm, ProductDetailCallback listener) {
        // The listener serves both as AccountPresenter's callback and as payView below.
        super(fm, listener);
        this.payView = listener;
    }

    @Override
    public void loadToken() {
        Subscription subscription = ApiRequests.getToken(new ResponseSubscriber<BaseResponse>(this, false, true) {

            @Override
            protected void onSuccess(BaseResponse data) {
                handleResult(data);
            }

            // A plain helper, not an override; only onSuccess calls it.
            protected void handleResult(BaseResponse result) {
                if (result == null) return;
                // The token from the response is delivered through onProductIdLoaded.
                payView.onProductIdLoaded(result.token);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void loadOrderInfo(String orderId) {
        Subscription subscription = ApiRequests.getOrderDetail(orderId, new ResponseSubscriber<OrderInfo>(this, true, true) {

            @Override
            protected void onSuccess(OrderInfo result) {
                if (result == null) return;
                // Only orderJnId of the loaded OrderInfo reaches the view.
                payView.onProductShared(result.orderJnId);
            }

            @Override
            protected boolean handleResponse(BaseResponse<OrderInfo> result) {
                // An empty string goes to onProductFavored before the base handling runs.
                payView.onProductFavored("");
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                // The error path sends the same empty string, so the view gets one signal from
                // both handleResponse and showError.
                payView.onProductFavored("");
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void loadOrderDetail(String orderDetail, String orderJnId, String payWay, String tradeType) {
        Subscription subscription = ApiRequests.getPayWayOrderDetail(orderDetail, orderJnId, payWay, tradeType, new ResponseSubscriber<ChoosePayWayResult>(this, true, true) {
            @Override
            protected void onSuccess(ChoosePayWayResult result) {
                Logger.d("getOrderDetail -->> %s", new Gson().toJson(result));
                // No null check here: the four fields of the result are read directly and passed
                // together.
                payView.onProductSpecSelected(result.orderJnId, result.orderDetail, result.orderDate, result.orderTime);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void payUnion(String unionPayFlag, String orderJnId, String orderDetail, String orderDate, String orderTime, String token) {
        // The dialog is created once with the inherited fragmentManager and kept in payDialog for
        // later calls.
        if (payDialog == null)
            payDialog = DialogUtil.createLoadingDialog(fragmentManager, R.string.pay_loading);
        // Set on every call, before the dialog is shown, so the user cannot dismiss it while a
        // payment request is running.
        payDialog.setCancelable(false);
        payDialog.showDialog();
        Subscription subscription = ApiRequests.requestUnionPay(unionPayFlag, orderJnId, orderDetail, orderDate, orderTime, token, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                // Dismissed before the null check so the dialog closes even when no data arrives.
                payDialog.dismiss();
                if (data == null) return;
                Gson gson = new Gson();
                PayResult result = gson.fromJson(gson.toJson(data), PayResult.class);
                Logger.d("pay --->>> %s", new Gson().toJson(result));
                // Number 11 with a PayResult tells the view this came from payUnion.
                payView.onProductAction(11, result, result.orderJnId);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                payDialog.dismiss();
                // Code 1112 alone reaches onProductError; other codes only close the dialog.
                if (1112 == result.code) payView.onProductError();
                // Returns true without calling super.handleResponse, so the base handling of the
                // response is skipped.
                return true;
            }

            @Override
            protected void showError(String e) {
                // Skips super.showError, so only the dialog is closed on an error.
                payDialog.dismiss();
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void payAli(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token) {
        // Same flow as payUnion, with tradeType added to the request.
        Logger.d("orderDetail -->> %s", orderDetail);
        if (payDialog == null)
            payDialog = DialogUtil.createLoadingDialog(fragmentManager, R.string.pay_loading);
        payDialog.setCancelable(false);
        payDialog.showDialog();
        Subscription subscription = ApiRequests.requestAliPay(unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                payDialog.dismiss();
                if (data == null) return;
                Gson gson = new Gson();
                PayAliParamResult result = gson.fromJson(gson.toJson(data), PayAliParamResult.class);
                Logger.d("payAli --->>> %s", new Gson().toJson(result));
                // Number 10 with a PayAliParamResult marks this channel.
                payView.onProductAction(10, result, result.orderJnId);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                payDialog.dismiss();
                if (1112 == result.code) payView.onProductError();
                return true;
            }

            @Override
            protected void showError(String e) {
                payDialog.dismiss();
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void payFm(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token) {
        if (payDialog == null)
            payDialog = DialogUtil.createLoadingDialog(fragmentManager, R.string.pay_loading);
        payDialog.setCancelable(false);
        payDialog.showDialog();
        // Same flow as payAli, but the result is parsed as a PayParam.
        Subscription subscription = ApiRequests.requestFmPay(unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                payDialog.dismiss();
                if (data == null) return;
                Gson gson = new Gson();
                PayParam result = gson.fromJson(gson.toJson(data), PayParam.class);
                Logger.d("payFM --->>> %s", new Gson().toJson(result));
                // payWx also sends a PayParam, so the number 12 versus 9 is what tells the two
                // channels apart.
                payView.onProductAction(12, result, result.orderJnId);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                payDialog.dismiss();
                if (1112 == result.code) payView.onProductError();
                return true;
            }

            @Override
            protected void showError(String e) {
                payDialog.dismiss();
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void payWx(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token) {
        if (payDialog == null)
            payDialog = DialogUtil.createLoadingDialog(fragmentManager, R.string.pay_loading);
        payDialog.setCancelable(false);
        payDialog.showDialog();
        // Same flow as payFm; only the request and the action number differ.
        Subscription subscription = ApiRequests.requestWxPay(unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                payDialog.dismiss();
                if (data == null) return;
                Gson gson = new Gson();
                PayParam result = gson.fromJson(gson.toJson(data), PayParam.class);
                Logger.d("payWx --->>> %s", new Gson().toJson(result));
                // Number 9 marks this channel.
                payView.onProductAction(9, result, result.orderJnId);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                payDialog.dismiss();
                if (1112 == result.code) payView.onProductError();
                return true;
            }

            @Override
            protected void showError(String e) {
                payDialog.dismiss();
            }
        });
        addSubscription(subscription);
    }

}
