/*
 * Serializable result of an immediate-pay request: total amount, order ids, phone, date and time,
 * plus the order details as a list.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PayImmediatelyResult implements Serializable {

    public String totalAmount;
    public String orderTime;
    public String mobilePhone;
    public String orderJnId;
    public String orderDate;
    /**
     * Each OrderDetailBean holds one orderId; toString prints the list through their own toString.
     */
    public List<OrderDetailBean> orderDetail;

    @Override
    public String toString() {
        return "PayImmediatelyResult{" +
                "totalAmount='" + totalAmount + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", orderJnId='" + orderJnId + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderDetail=" + orderDetail +
                '}';
    }
}
