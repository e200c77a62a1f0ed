/*
 * Holds a reply with code, success, msg and outTradeNo, plus a PayInfo whose appid, partnerid,
 * prepayid, noncestr, timestamp and sign are all strings.
 */
package com.obvorio.beta.modules.my.ewucoin.entity;

import java.io.Serializable;

/**
 * useage : "我的一物币"
 */

public class RechargeOfWxEntity implements Serializable{
    public String msg;
    public String outTradeNo;
    public int code;
    public boolean success;
    public PayInfo payInfo ;

    public class PayInfo implements Serializable{
        public String sign ;
        public String partnerid ;
        public String noncestr ;
        public String prepayid;
        public String appid;
        public String timestamp;
    }
}
