/*
 * Serializable wrapper around a single orderId, used as the element type of order detail lists.
 */
package com.obvorio.model;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

    public String orderId;

    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "orderId='" + orderId + '\'' +
                '}';
    }
}
