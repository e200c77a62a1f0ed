/*
 * Serializable order record with amounts, status, payment, contact address fields and its parcels
 * in parcelList, with every scalar value kept as a String; getOrderDetail renders orderId as a
 * one-element JSON array string.
 */
package com.obvorio.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    public String addressId;
    public UserAddress addressInfo;
    public String allocateTime;//分配时间
    /**
     * Amounts such as amount, freight, payAmount and refundFee are strings and need parsing before
     * any arithmetic.
     */
    public String amount;//总金额
    public String clientIp;//客户端IP
    public String comment;//订单评论
    public String creDate;//订单日期
    public String creTime;//订单时间
    public String createTime;//创建时间
    public String currency;//订单支付币种
    public String exprieTime;//失效时间
    public String freight;//运费
    public String id;//id
    public String isDelete;//是否删除
    public String orderDate;//下单日期
    public String orderType;//订单类型
    public String orderJnId;//订单号
    public String orderStatus;//订单状态
    public String orderTime;//交易时间
    public String payWay;//支付方式
    public String refundFee;//退款总金额
    public String refundFlag;//退款标识
    public String remark;//备注
    public String sysCnl;//渠道标识
    public String thirdPartyOrderConfirmStatus;//第三方订单确认状态
    public String thirdPartyOrderResponse;//第三方订单返回结果
    public String tradeType;//交易类型
    public String updateTime;//更新日期
    public String userId;//用户ID
    public String payAmount;//实付金额
    public String userName;//用户名称
    public String userMobile;//联系方式
    /**
     * Both orderJnId and orderId are labelled as order numbers; getOrderDetail uses orderId, not
     * orderJnId.
     */
    public String orderId;//订单号
    public String orderThirdPartyId;//第三方订单号
    public String returnCode;//回调返回码
    public String returnMsg;//回调返回信息
    /**
     * Each OrderPackage carries its own orderDetailList, so line items are reached through the
     * parcels.
     */
    public List<OrderPackage> parcelList;
    public String payDate;
    public String payTime;
    //收件人电话
    public String contactsMobile;
    //收件人名字
    public String contactsName;
    //收件人省
    public String contactsProvince;
    //收件人市
    public String contactsCity;
    //收件人区
    public String contactsBlock;


    public String contactsAddress;
    public String contactsTown;
    public String contactsStreet;
    public String contactsPostcode;
    public String contactsIdNo;


    /**
     * Builds a fastjson array holding one object with the key orderId; for orderId A1 it returns
     * [{"orderId":"A1"}].
     */
    public String getOrderDetail() {
        JSONObject subJson = null;
        JSONArray array = new JSONArray();
        // If building the object throws, the stack trace is printed and the array is returned
        // without the object, which gives [].
        try {
            subJson = new JSONObject();
            subJson.put("orderId", orderId);
            array.add(subJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toJSONString();
    }
}
