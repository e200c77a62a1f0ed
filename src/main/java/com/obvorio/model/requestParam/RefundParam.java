/*
 * Builds the parameter object for a refund request, either to create one for an order item or to
 * change an existing one. Both public factories go through one private helper that fills the
 * shared fields and the current session account. Each factory then sets its own key fields and
 * logs the result. Fields the chosen factory does not set stay null, so a create request carries
 * no requestId and an update carries no orderId or skuId.
 */
package com.obvorio.model.requestParam;

import app.log.Logger;

import com.obvorio.common.order.UserSession;

import java.io.Serializable;
import java.util.List;

public class RefundParam implements Serializable {

    //用户账号
    public String account;
    /**
     * Kept as strings and passed through unchanged; this class checks none of the values.
     */
    public String refundType;
    public String receiveFlag;
    //退款件数
    public String refundNumber;
    //退款金额
    public String refundAmount;
    //备注
    public String remark;
    /**
     * The factories store the caller's list itself, so later changes to that list show here too.
     */
    public List<String> urls;
    public PickupAddressParam pickupAddress;
    //订单编号  创建
    public String orderId;
    //商品编号  创建
    public String skuId;
    //申请Id  修改
    public String requestId;

    /**
     * 创建退款申请参数
     *
     * @param refundType    退款类型
     * @param receiveFlag   是否收到货
     * @param remark        备注
     * @param refundNumber  退款件数
     * @param refundAmount  退款金额
     * @param urls          链接
     * @param pickupAddress 地址
     * @param orderId       订单编号
     * @param skuId         商品编号
     * @return 退款参数
     */
    public static RefundParam getRefundParamCreate(String refundType, String receiveFlag, String remark,
                                                   String refundNumber, String refundAmount,
                                                   List<String> urls, PickupAddressParam pickupAddress,
                                                   String orderId, String skuId) {
        // The shared helper runs first, and the order id and sku id are then set on top of its
        // result.
        RefundParam refundParam = getRefundParam(refundType, receiveFlag, remark,
                refundNumber, refundAmount, urls, pickupAddress);
        refundParam.orderId = orderId;
        refundParam.skuId = skuId;
        Logger.d("RefundParamCreate =  %s", refundParam.toString());
        return refundParam;

    }

    /**
     * 修改退款申请参数
     *
     * @param refundType    退款类型
     * @param receiveFlag   是否收到货
     * @param remark        备注
     * @param refundNumber  退款件数
     * @param refundAmount  退款金额
     * @param urls          链接
     * @param pickupAddress 地址
     * @param requestId     申请编号
     * @return 退款参数
     */
    public static RefundParam getRefundParamUpdate(String refundType, String receiveFlag, String remark,
                                                   String refundNumber, String refundAmount,
                                                   List<String> urls, PickupAddressParam pickupAddress, String requestId) {
        RefundParam refundParam = getRefundParam(refundType, receiveFlag, remark,
                refundNumber, refundAmount, urls, pickupAddress);
        // Only requestId identifies the application being changed; orderId and skuId stay null.
        refundParam.requestId = requestId;
        Logger.d("RefundParamUpdate =  %s", refundParam.toString());
        return refundParam;

    }

    /**
     * Reads the account from UserSession when called, so the request carries the account of the
     * session at build time, not at send time.
     */
    private static RefundParam getRefundParam(String refundType, String receiveFlag, String remark,
                                              String refundNumber, String refundAmount,
                                              List<String> urls, PickupAddressParam pickupAddress) {
        RefundParam refundParam = new RefundParam();
        refundParam.account = UserSession.getAccount();
        refundParam.refundType = refundType;
        refundParam.receiveFlag = receiveFlag;
        refundParam.remark = remark;
        refundParam.refundNumber = refundNumber;
        refundParam.refundAmount = refundAmount;
        refundParam.urls = urls;
        refundParam.pickupAddress = pickupAddress;
        return refundParam;
    }

    /**
     * Prints every field, nulls included, and prints pickupAddress through its own toString.
     */
    @Override
    public String toString() {
        return "RefundParam{" +
                "account='" + account + '\'' +
                ", refundType='" + refundType + '\'' +
                ", receiveFlag='" + receiveFlag + '\'' +
                ", refundNumber='" + refundNumber + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", remark='" + remark + '\'' +
                ", urls=" + urls +
                ", pickupAddress=" + pickupAddress +
                ", orderId='" + orderId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
