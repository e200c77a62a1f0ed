/*
 * Buy-now settlement parameters for one SKU in one store: optional activity id and type, price and
 * quantity as strings, plus mChannal, device and remark text; promotionDTOs starts as an empty
 * list.
 */
package com.obvorio.model.requestParam;

import com.obvorio.model.PromotionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即购买结算参数
 */
public class SubmitOrderProductParam implements Serializable{

    public String mobilePhone;
    public String skuId;
    public String quantity;
    public String addressId;
    public String storeId;
    public String activityId;
    public String activityType;
    public String price;
    public String mChannal;
    public String device;
    public String remark;
    public List<PromotionType> promotionDTOs =new ArrayList<>();

}
