/*
 * Serializable pre-payment order summary: phone, date, time, order number, total amount, order
 * details and the cart entries that were not valid.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PrePayProduct implements Serializable {

    public String mobilePhone;//电话
    /**
     * Holds ShoppingInvalidCartFroms entries; toString prints it last although it is declared
     * second.
     */
    public List<ShoppingInvalidCartFroms> notValidCartFroms;
    public String orderDate;//日期
    public String orderJnId;//订单号
    public String orderTime;
    public String totalAmount;//金额
    public List<OrderDetailBean> orderDetail;


    @Override
    public String toString() {
        return "{" +
                "mobilePhone='" + mobilePhone + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderJnId='" + orderJnId + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", orderDetail=" + orderDetail +
                ", notValidCartFroms=" + notValidCartFroms +
                '}';
    }
}
