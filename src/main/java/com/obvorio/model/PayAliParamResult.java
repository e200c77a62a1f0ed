package com.obvorio.model;

import java.io.Serializable;

/**
 * 类说明：获取 ali 支付 回调的 订单参数
 */
public class PayAliParamResult implements Serializable {

    public String mobilePhone;
    public String orderJnId;
    /**
     * Alipay counterpart of PayParam.payInfo.
     */
    public PayAliInfoBean payInfo;
}
