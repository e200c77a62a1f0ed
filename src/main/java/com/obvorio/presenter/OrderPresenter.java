/*
 * Drives the order screens: order list, detail, cancel, delete, confirm receipt, extend receipt
 * and status counts. Every result goes to one MessageContract through onMessage with a string tag,
 * which is "order_list", "order", "close" or empty. Each action posts its tag on success, then
 * shows a toast built from an action string resource and a success string resource. remindPack and
 * remindSend show a toast and send no request. Each request's Subscription is registered with
 * addSubscription.
 */
package com.obvorio.presenter;

import android.support.v4.app.FragmentManager;

import com.obvorio.R;
import com.obvorio.common.http.ApiRequests;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.contract.MessageContract;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.OrderInfo;

import java.util.List;

import rx.Subscription;

public class OrderPresenter extends LoginPresenter {

    private MessageContract listener;

    public OrderPresenter(FragmentManager fm, MessageContract presenterListener) {
        super(fm);
        listener = presenterListener;
    }

    public void loadOrders(String orderStatus, int pageNo, int pageSize) {
        Subscription subscription = ApiRequests.getOrderList(orderStatus, pageNo, pageSize,
                new ResponseSubscriber<List<OrderInfo>>(this, true, false) {

                    @Override
                    protected void onSuccess(List<OrderInfo> result) {
                        listener.onMessage("order_list", result);
                    }

                    // Defers entirely to the inherited check of the wrapped BaseResponse and
                    // changes nothing about it.
                    @Override
                    protected boolean handleResponse(BaseResponse<List<OrderInfo>> result) {
                        return super.handleResponse(result);
                    }

                    // Replaces the inherited error display: the inherited showError is not called,
                    // and the listener only gets onClear.
                    @Override
                    protected void showError(String msg) {
                        listener.onClear();
                    }
                });

        addSubscription( subscription );
    }

    public void loadOrderDetail(String orderId) {

        Subscription subscription = ApiRequests.getOrderDetail(orderId, new ResponseSubscriber<OrderInfo>(this, true, true) {

            @Override
            protected void onSuccess(OrderInfo result) {
                listener.onMessage("order", result);
            }
        });

        addSubscription( subscription );
    }

    public void cancelOrder(String orderId) {

        // The success tag is empty, so the listener cannot tell a cancel from confirmReceive,
        // extendReceive or loadShippingInfo by tag alone.
        Subscription subscription = ApiRequests.cancelOrder(orderId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                listener.onMessage("", null);
                // ResourceUtil.getString receives both resource ids, the action text first and the
                // success text second.
                showToast(ResourceUtil.getString(new int[]{R.string.order_cancel, R.string.success}));
            }

            // Only forwards to the inherited onError, so behaviour matches not overriding it.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

        addSubscription( subscription );
    }

    public void deleteOrder(String orderId) {
        // Sends the order id through ApiRequests.confirmOrder; on success the listener gets the
        // "close" tag, which no other method here uses.
        Subscription subscription = ApiRequests.confirmOrder(orderId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                listener.onMessage("close", null);
                showToast(ResourceUtil.getString(new int[]{R.string.order_delete, R.string.success}));
            }
        });
        addSubscription( subscription );
    }

    public void remindPack(String orderId) {
        showToast(ResourceUtil.getString(new int[]{R.string.order_remind_pack, R.string.success}));
    }

    public void remindSend(String orderId) {
        showToast(ResourceUtil.getString(new int[]{R.string.order_remind_send, R.string.success}));
    }

    public void confirmReceive(String parcelId) {
        Subscription subscription = ApiRequests.getParcelTracking(parcelId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                listener.onMessage("", null);
                showToast(ResourceUtil.getString(new int[]{R.string.order_confirm_receive, R.string.success}));
            }
        });
        addSubscription( subscription );
    }

    public void extendReceive(String parcelId) {
        Subscription subscription = ApiRequests.getParcelDetail(parcelId, new ResponseSubscriber<Object>(this, true, true) {

            @Override
            protected void onSuccess(Object result) {
                listener.onMessage("", null);
                showToast(ResourceUtil.getString(new int[]{R.string.order_extend_receive, R.string.success}));
            }
        });
        addSubscription( subscription );
    }

    public void loadShippingInfo() {
        // Built with both flags false, unlike most requests here. The whole BaseResponseNew is
        // handed to the listener under the empty tag that the action methods also use.
        Subscription subscription = ApiRequests.getOrderStatusCounts(new ResponseSubscriber<BaseResponseNew>(this, false, false) {

            @Override
            protected void onSuccess(BaseResponseNew baseResponse) {
                handleResult(baseResponse);
            }

            // A plain method on the anonymous subscriber, not an override; only onSuccess calls
            // it.
            protected void handleResult(BaseResponseNew baseResponse) {
                listener.onMessage("", baseResponse);
            }
        });
        addSubscription( subscription );
    }
}
