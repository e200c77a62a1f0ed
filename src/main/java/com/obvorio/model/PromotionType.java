/*
 * Serializable grouping of promotions and coupons under one type string, each list null until
 * assigned.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PromotionType implements Serializable {
    public List<Promotion> promotions;
    public List<Coupon> coupons;
    public String type;

    @Override
    public String toString() {
        // Leaves the coupons list out of the printed text, so only promotions and type appear.
        return "PromotionType{" +
                "promotions=" + promotions +
                ", type='" + type + '\'' +
                '}';
    }
}
