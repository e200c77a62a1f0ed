/*
 * Serializable group of PromotionDiscountsBean entries under one type string, with the total
 * discount kept as text.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PromotionDiscountDTOsBean implements Serializable {
    public String totalDiscount;
    public String type;

    public List<PromotionDiscountsBean> promotionDiscounts;
}
