/*
 * Defines three enums for coupon type, coupon legal type and coupon status. Each constant passes a
 * name string equal to its own identifier, for example DBO carries "DBO". That string sits in a
 * package-private field, and the enums offer no getter for it.
 */
package com.obvorio.common.constants;

public class ConstantsForService {
    /***couponPromotion type***/
    public static enum CouponType {
        DBO("DBO"), DD("DD");
        String name;

        CouponType(String name) {
            this.name = name;
        }
    }

    /***couponPromotion LegalType***/
    public static enum CouponLegalType {
        BY_RANGE("BY_RANGE"), BY_DAYS("BY_DAYS");
        String name;

        CouponLegalType(String name) {
            this.name = name;
        }
    }

    /***coupon Status***/
    public static enum CouponStatus {
        GENERATED("GENERATED"), ADOPTED("ADOPTED"), USED("USED"), EXPIRED("EXPIRED");
        String name;

        CouponStatus(String name) {
            this.name = name;
        }
    }
}
