/*
 * Holds a reply with code, success flag, msg and a denomination array of strings.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import java.io.Serializable;

/**
 * useage : 充值默认值
 */

public class RechargeDefaultCarsh implements Serializable {
    public int code ;
    public boolean success;
    public String msg;
    public String[] denomination ;
}
