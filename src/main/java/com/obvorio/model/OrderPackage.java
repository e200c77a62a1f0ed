/*
 * Serializable parcel of an order: express company and number, status, shipping and receive times,
 * and its line items in orderDetailList.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class OrderPackage implements Serializable {

    public String amount;
    public String deadline;
    public String expressCorp;
    public String expressNum;
    public String id;
    public String isDelayedReceive;
    public String isRemindedShipping;
    /**
     * Holds this parcel's line items only; null when absent.
     */
    public List<OrderDetailListBean> orderDetailList;
    public String orderId;
    public String orderJnId;
    public String parcelId;
    public String parcelType;
    public String receiveTime;
    public String shippingTime;
    public String status;
    public String tpParcelId;
    public String userId;


}
