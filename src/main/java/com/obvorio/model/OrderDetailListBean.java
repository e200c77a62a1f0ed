/*
 * Serializable line item of an order package: product, sku, supplier and warehouse details, all as
 * strings except the boolean refund flag.
 */
package com.obvorio.model;

import java.io.Serializable;

public class OrderDetailListBean implements Serializable {

    public String amount;
    public String attribute;
    public String barCode;
    public String creDate;
    public String creTime;
    public String createTime;
    public String id;
    public String orderDate;
    public String orderId;
    public String orderTime;
    public String parcelId;
    public String picture;
    public String postPurchasedStatus;
    public String price;
    public String productAttr;
    public String productId;
    public String productName;
    /**
     * Quantity and price are text, so any totals need parsing first.
     */
    public String quantity;
    public String remark;
    public String sku;
    public String skuId;
    public String skuName;
    public String supplierId;
    public String supplierName;
    public String tpSkuId;
    public String updateTime;
    public String warehouseAddress;
    public String warehouseContact;
    public String warehouseId;
    public String warehouseName;
    public String warehousePhone;
    //是否可以申请退货
    public boolean canBeRefund;


    /**
     * The only constructor takes no arguments, so instances start empty and are filled field by
     * field; canBeRefund then starts false.
     */
    public OrderDetailListBean() {
    }

}
