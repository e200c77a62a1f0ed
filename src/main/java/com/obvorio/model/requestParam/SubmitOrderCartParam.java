/*
 * Cart checkout payload with the buyer's phone, an address id, order info entries and promotions;
 * orderInfo stays null until set, unlike promotionDTOs.
 */
package com.obvorio.model.requestParam;

import com.obvorio.model.OrderInfoBean;
import com.obvorio.model.PromotionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交订单
 */
public class SubmitOrderCartParam implements Serializable {

    public String mobilePhone;
    public String addressId;
    public List<OrderInfoBean> orderInfo;
    public List<PromotionType> promotionDTOs =new ArrayList<>();
}
