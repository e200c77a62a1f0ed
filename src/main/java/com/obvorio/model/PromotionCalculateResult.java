/*
 * Serializable calculation result with total amount, freight and pay amount as Strings. Its
 * orderSkuDTOs list holds PromotionPlatform entries, and it also holds a list of discount groups.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PromotionCalculateResult implements Serializable{
    public String totalAmount;
    public String totalFreight;
    public String totalPayAmount;

    public List<PromotionPlatform> orderSkuDTOs;
    public List<PromotionDiscountDTOsBean> promotionDiscountDTOs;
}
