/*
 * Wraps a coupon list in a BaseResponseNew response. The constructor stores the given list as is
 * and turns single-select off.
 */
package com.obvorio.model;

import java.util.List;

public class Coupons extends BaseResponseNew {
    public List<Coupon> coupons;
    public boolean isSingleSelect;

    public Coupons(List<Coupon> coupons) {
        this.coupons = coupons;
        isSingleSelect = false;
    }

    @Override
    public String toString() {

        // Appends the parent's toString text after a space.
        return "{" +
                "coupons=" + coupons +
                '}' + " " + super.toString();
    }
}
