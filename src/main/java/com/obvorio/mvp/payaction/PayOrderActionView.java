package com.obvorio.mvp.payaction;

/**
 * What becomes of an order on its way to being paid.
 */
public interface PayOrderActionView {

    void onOrderCreated(String orderJnId, String totalAmount, String orderDetail, String orderDate, String orderTime);

    void onOrderDetailsLoaded(String orderJnId, String orderDetail, String orderDate, String orderTime);

    void onOrderStatusChanged(int type, Object result, String orderJnId);

    void onOrderCancelled(String orderJnId);

    void onOrderPaid(String orderJnId);

    void onCartCleared();
}
