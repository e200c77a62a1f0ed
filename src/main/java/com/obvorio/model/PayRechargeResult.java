/*
 * Recharge submission response with amount, trade number, pay mode and submit date beside the base
 * status fields.
 */
package com.obvorio.model;

public class PayRechargeResult extends BaseResponseNew {

    public double amount;
    public String outTradeNo;
    public String payMode;
    public String submitDate;

    @Override
    public String toString() {
        // Appends the base status after its own fields.
        return "{" +
                "amount=" + amount +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", payMode='" + payMode + '\'' +
                ", submitDate='" + submitDate + '\'' +
                "} " + super.toString();
    }
}
