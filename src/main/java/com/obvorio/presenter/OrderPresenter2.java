/*
 * Sends freight, order-check, immediate-submit and sku queries, and turns each server answer into
 * calls on the SkuCallback held in cartView. Every public method starts one ApiRequests call with
 * a ResponseSubscriber, whose overridden callbacks do the work, and registers the returned
 * Subscription through addSubscription. Untyped results are converted into model classes by
 * serialising them with Gson and parsing the JSON back into the target class. Every use of
 * cartView is guarded by a null check, so a presenter built with a null SkuCallback still sends
 * its requests but delivers nothing to a view. Address handling comes from UserAddressPresenter.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import app.log.Logger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.SkuContract;
import com.obvorio.contract.UserAddressContract;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.PayImmediatelyResult;
import com.obvorio.model.PrePayProduct;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ShoppingInvalidCartFroms;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @FileName : OrderPresenter2
 */
public class OrderPresenter2 extends UserAddressPresenter implements SkuContract {

    /**
     * Receives every result of this class; it may be null, and each callback checks it before use.
     */
    private SkuCallback cartView;

    /**
     * 构造方法
     *
     * @param fm            {@link FragmentManager}
     * @param mListener     {@link UserAddressContract.UserAddressCallback}
     * @param mUpdateView   {@link SkuCallback}
     */
    public OrderPresenter2(FragmentManager fm, UserAddressContract.UserAddressCallback mListener, SkuCallback mUpdateView) {
        // The address listener goes only to UserAddressPresenter; this class keeps just
        // mUpdateView.
        super(fm, mListener);
        this.cartView = mUpdateView;
    }

    @Override
    public void loadFreight(final boolean flag, String productCartDetailIDs) {
        // Asks for the freight of the given cart detail ids; the boolean flag plays no part in the
        // request and is only handed back unchanged to onSkuStockUpdated.
        Subscription subscription = ApiRequests.getCartFreight(productCartDetailIDs, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                if (data == null) return;
                if (cartView == null) return;
                Logger.d("freight --->>> %s", new Gson().toJson(data));
                // Whatever shape the payload has, the view receives it re-serialised as a JSON
                // text, not as the object itself.
                cartView.onSkuMessage(new Gson().toJson(data));
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                // Forwards the error message only when the response carries a msg, unlike
                // loadProductFreight, which forwards it always; super.handleResponse still runs
                // either way.
                if (cartView != null && result.msg != null) cartView.onSkuStockUpdated(flag, result.getErrorMessage());
                return super.handleResponse(result);
            }

        });
        addSubscription(subscription);
    }

    @Override
    public void loadProductFreight(final boolean flag, String skuId, String quantity) {
        Subscription subscription = ApiRequests.getProductFreight(skuId, quantity, new ResponseSubscriber<Object>(this, false, true) {

            @Override
            protected void onSuccess(Object data) {
                if (data == null) return;
                if (cartView == null) return;
                Logger.d("freightProduct --->>> %s", new Gson().toJson(data));
                // Unlike loadFreight, the payload is passed on as is, so it must already be a
                // String; Class.cast throws ClassCastException for any other type.
                cartView.onSkuMessage(String.class.cast(data));
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                // Forwards getErrorMessage() even when msg is null, then defers to the base
                // handling.
                if (cartView != null) cartView.onSkuStockUpdated(flag, result.getErrorMessage());
                return super.handleResponse(result);
            }

        });
        addSubscription(subscription);
    }

    @Override
    public void checkProductValid(String orderInfo, String addressId, String orderDate, String orderTime) {
        Logger.d("orderInfo -->> %s", orderInfo);
        // The order is checked on the server; success yields a payable order, while code 8012
        // yields the cart detail ids that failed the check.
        Subscription subscription = ApiRequests.checkOrderProducts(orderInfo, addressId, orderDate, orderTime, new ResponseSubscriber<Object>(this, true, false) {

            @Override
            protected void onSuccess(Object data) {
                Gson gson = new Gson();
                // The Gson round trip turns the untyped result into a PrePayProduct; for null data
                // Gson writes "null" and parses it back to null, so the next check also covers a
                // null payload.
                PrePayProduct result = gson.fromJson(gson.toJson(data), PrePayProduct.class);
                if (result == null) return;
                if (cartView == null) return;
                Logger.d(result.toString());
                Logger.d("checkProductIsValid --->>> %s", result.toString());
                // Builds a JSON array holding only the order ids, e.g. two details with ids A and
                // B give [{"orderId":"A"},{"orderId":"B"}].
                JSONArray array = new JSONArray();
                // If orderDetail is null or a read fails, the exception is only logged, and the
                // array built so far (possibly []) is still sent below.
                try {
                    for (int i = 0; i < result.orderDetail.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("orderId", result.orderDetail.get(i).orderId);
                        array.add(jsonObject);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                // The array travels as JSON text alongside the journal fields, the amount, date
                // and time taken from the result.
                cartView.onSkuSubmitted(result.orderJnId, result.totalAmount, array.toJSONString(), result.orderDate, result.orderTime);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> data) {
                // Code 8012 is the one response whose result is parsed into a PrePayProduct to
                // collect the rejected cart detail ids; any other response with a msg just shows
                // that message.
                if (data != null && data.code == 8012) {
                    Gson gson = new Gson();
                    PrePayProduct result = gson.fromJson(gson.toJson(data.getResult()), PrePayProduct.class);
                    Logger.d(result.toString());
                    //  获取所有的不合法商品
                    List<String> invalidProductIDs = new ArrayList<>();
                    List<ShoppingInvalidCartFroms> notValidCartFroms = result.notValidCartFroms;
                    // Collects cartDetailId values from every invalid entry without duplicates,
                    // keeping first-seen order: entries [a, b] and [b, c] give [a, b, c].
                    for (ShoppingInvalidCartFroms notValidProduct : notValidCartFroms)
                        for (String cartDetailId : notValidProduct.cartDetailId)
                            if (!invalidProductIDs.contains(cartDetailId)) invalidProductIDs.add(cartDetailId);
                    if (cartView != null) cartView.onSkuIdsLoaded(invalidProductIDs);
                }else if(data != null && data.msg != null){
                    OrderPresenter2.this.showMessage(data.getErrorMessage());
                }
                // Runs after either branch, so the base handling applies to every response.
                return super.handleResponse(data);
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                // After the base error handling, the same text is also shown through the
                // presenter's showMessage.
                OrderPresenter2.this.showMessage(e);
            }

        });
        addSubscription(subscription);
    }

    @Override
    public void checkSubmitImmediately(String productId, String skuId, String addressId, String quantity, String remark, String orderDate, String orderTime) {
        // Submits a single product directly; success is handled like checkProductValid but parsed
        // as a PayImmediatelyResult.
        Subscription subscription = ApiRequests.submitImmediately(productId, skuId, addressId, quantity, remark, orderDate, orderTime, new ResponseSubscriber<Object>(this, true, false) {

            @Override
            protected void onSuccess(Object data) {
                Gson gson = new Gson();
                PayImmediatelyResult result = gson.fromJson(gson.toJson(data), PayImmediatelyResult.class);
                if (result == null) return;
                if (cartView == null) return;
                Logger.d("checkSubmitImmediately -->> %s", gson.toJson(result));
                JSONArray array = new JSONArray();
                try {
                    for (int i = 0; i < result.orderDetail.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("orderId", result.orderDetail.get(i).orderId);
                        array.add(jsonObject);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                cartView.onSkuSubmitted(result.orderJnId, result.totalAmount, array.toJSONString(), result.orderDate, result.orderTime);
            }

            @Override
            protected boolean handleResponse(BaseResponse<Object> result) {
                // Any response reaching handleResponse triggers onSkuError, whatever its code or
                // message.
                if (cartView != null) cartView.onSkuError();
                return super.handleResponse(result);
            }

            @Override
            protected void showError(String e) {
                super.showError(e);
                OrderPresenter2.this.showMessage(e);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void loadSku(String productId) {
        Subscription subscription = ApiRequests.queryProduct(productId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                if (result == null) return;
                if (cartView == null) return;
                Gson gson = new Gson();
                // Only the sku list of the parsed ProductDetail reaches the view; the rest of the
                // detail is dropped.
                ProductDetail detail = gson.fromJson(gson.toJson(result), ProductDetail.class);
                cartView.onSkusLoaded(detail.sku);
            }
        });
        addSubscription(subscription);
    }

}
