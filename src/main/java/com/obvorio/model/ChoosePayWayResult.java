/*
 * Serializable result of choosing a pay way: order identifiers, phone, date and time, trade type
 * and the selected payWay, all as strings.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ChoosePayWayResult implements Serializable {

    public String orderTime;
    public String mobilePhone;
    public String orderJnId;
    public String payWay;
    /**
     * A plain string here, while PayImmediatelyResult carries its order detail as a list of
     * OrderDetailBean.
     */
    public String orderDetail;
    public String orderDate;
    public String tradeType;

    @Override
    public String toString() {
        return "{" +
                "orderTime='" + orderTime + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", orderJnId='" + orderJnId + '\'' +
                ", payWay='" + payWay + '\'' +
                ", orderDetail='" + orderDetail + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", tradeType='" + tradeType + '\'' +
                '}';
    }
}
