/*
 * Holds a reply with code, success flag, msg and a boxed finalAmount, which can be null.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import java.io.Serializable;

public class RechargeDefaultReallyCarsh implements Serializable {
    public int code ;
    public boolean success;
    public String msg;
    public Double finalAmount ;
}
