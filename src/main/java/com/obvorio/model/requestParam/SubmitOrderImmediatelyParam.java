/*
 * Buy-now order payload for a single SKU; quantity is a String, and orderDate and orderTime are
 * plain strings with no format enforced here, while promotionDTOs starts empty.
 */
package com.obvorio.model.requestParam;

import com.obvorio.model.PromotionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即购买提交订单
 */
public class SubmitOrderImmediatelyParam implements Serializable{

    public String mobilePhone;
    public String skuId;
    public String quantity;
    public String productId;

    public String addressId;
    public List<PromotionType> promotionDTOs =new ArrayList<>();
    public String remark;
    public String orderDate;
    public String orderTime;

}
