package com.obvorio.beta.modules.pay.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Answer of a WeChat order payment: the payment serial and the parameters WXPayBiz hands to the
 * WeChat SDK.
 */
public class WeixinInputInfoEntity extends BaseRespEntity implements Serializable {
    public Result result;

    public class Result implements Serializable {
        public String orderJnId;
        public PayInfo payInfo;

        public class PayInfo implements Serializable {
            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            public String sign;
        }
    }
}
