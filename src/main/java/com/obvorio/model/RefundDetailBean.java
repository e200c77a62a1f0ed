/*
 * Describes one refund request: amounts, item, order and status as strings, plus a pickup address,
 * a shortcut title and content pair, and a snapshot of who handled the refund and when.
 */
package com.obvorio.model;

import com.obvorio.model.requestParam.PickupAddressParam;

import java.util.List;

public class RefundDetailBean {

    /**
     * Typed with the request-parameter class PickupAddressParam rather than a model class of its
     * own.
     */
    public PickupAddressParam pickupAddress;

    public String refundNumber;
    public String productName;
    public String skuPicture;
    public String receievedFlag;
    public List<String> pictures;
    public String unitPrice;
    public String account;
    public String amount;
    public String skuId;
    public String warehouse;
    public String platform;
    public String orderId;
    public String address;
    public String remark;
    public String requestRefundType;
    public String paymode;
    public String createDate;
    public String status;
    public String refundAmount;
    public String quantity;
    public String supplier;
    public String requestId;
    public String skuName;

    public RefundShortcutBean shortcut;
    public RefundSnapshotBean snapshot;
}
