/*
 * Serializable line item for one SKU in one store, with quantity, a price held as a string and
 * optional activity id and type.
 */
package com.obvorio.model.requestParam;

import com.obvorio.common.order.UserSession;

import java.io.Serializable;

public class ProductParam implements Serializable{

    public int quantity;
    public String skuId;
    public String storeId;
    /**
     * Never a constructor argument: both constructors copy UserSession.getAccount() at the moment
     * the object is built.
     */
    public String mobilePhone;
    public String price;
    public String activityId;
    public String activityType;

    public ProductParam(String storeId, String activityId, String activityType,String price, int quantity, String skuId) {
        this.storeId = storeId;
        this.activityId = activityId;
        this.activityType = activityType;
        mobilePhone = UserSession.getAccount();
        this.price = price;
        this.quantity = quantity;
        this.skuId = skuId;
    }

    /**
     * Shorter form for items without an activity, so activityId and activityType stay null.
     */
    public ProductParam(String storeId, String price, int quantity, String skuId) {
        mobilePhone = UserSession.getAccount();
        this.storeId = storeId;
        this.price = price;
        this.quantity = quantity;
        this.skuId = skuId;
    }
}
