/*
 * Pay parameter response: BaseResponseNew status fields plus the trade number and a PayInfo
 * payload.
 */
package com.obvorio.model;

/**
 * 类说明：获取支付参数（重要接口）
 */
public class PayParamsInfo extends BaseResponseNew {

    public String outTradeNo;
    public PayInfo payInfo;

    @Override
    public String toString() {
        return "{" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", payInfo=" + payInfo +
                "} " + super.toString();
    }
}
