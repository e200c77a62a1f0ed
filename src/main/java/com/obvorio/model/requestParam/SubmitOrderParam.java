/*
 * Settlement-page submit payload with phone, address id, order date and time strings, order info
 * and promotions; only promotionDTOs is pre-initialized, so orderInfo starts null.
 */
package com.obvorio.model.requestParam;

import com.obvorio.model.OrderInfoBean;
import com.obvorio.model.PromotionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算页提交订单
 */
public class SubmitOrderParam implements Serializable{

	public String mobilePhone;
	public String addressId;
	public String orderDate;
	public String orderTime;
	public List<OrderInfoBean> orderInfo;
	public List<PromotionType> promotionDTOs = new ArrayList<>();

}
