/*
 * Holds a recharge result: code, success, msg, payMode, outTradeNo, a submitDate string and a
 * primitive double amount.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import java.io.Serializable;

/**
 * useage : "我的一物币"
 */

public class RechargeResultOfCarsh implements Serializable {
    public int code ;
    public boolean success;
    public String msg;
    public String payMode;
    public String outTradeNo ;
    public String submitDate;
    public double amount ;
}
