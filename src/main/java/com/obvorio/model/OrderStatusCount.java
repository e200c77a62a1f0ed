/*
 * Pairs an order status with its count, both as strings, and sets them only through the
 * constructor.
 */
package com.obvorio.model;

public class OrderStatusCount {
    public String orderStatus;
    public String orderCount;


    public OrderStatusCount(String orderStatus, String orderCount) {
        this.orderStatus = orderStatus;
        this.orderCount = orderCount;
    }
}
