/*
 * Serializable result after choosing a delivery address: order ids, phone, date, time, order
 * detail text and the chosen addressId.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PayChooseAddressResult implements Serializable {

    public String orderTime;
    public String mobilePhone;
    public String orderJnId;
    public String orderDetail;
    public String orderDate;
    public String addressId;

    @Override
    public String toString() {
        // Prints all six fields as name='value' pairs inside braces.
        return "{" +
                "orderTime='" + orderTime + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", orderJnId='" + orderJnId + '\'' +
                ", orderDetail='" + orderDetail + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
