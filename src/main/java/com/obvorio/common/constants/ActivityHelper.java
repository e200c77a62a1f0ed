package com.obvorio.common.constants;

import com.obvorio.model.ProductDetail;

/**
 * Promotions ("activities") a product takes part in.
 */
public class ActivityHelper {

    public static boolean hasActivity(ProductDetail productDetail) {
        return productDetail != null && productDetail.activity != null;
    }

    /**
     * The tag shown for a promotion: its type as the server names it.
     */
    public static String getActivityTag(String activityType) {
        return activityType;
    }
}
