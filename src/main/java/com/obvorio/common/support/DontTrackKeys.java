/*
 * Fixed lists of property names that SensorsTracker passes as the keys to leave out when it turns
 * a SensorsData object into event properties. Each array is public and final, but its elements can
 * still be changed.
 */
package com.obvorio.common.support;

public class DontTrackKeys {

    public final static String[] priceTrackKeys = new String[]{
            "history_flag", "has_result", "product_count", "product_price"
    };

    public final static String[] countPriceKeys = new String[]{
            "product_count", "product_price"
    };
    public final static String[] defaultTrackKeys = new String[]{
            "history_flag", "has_result", "product_count"
    };
    public final static String[] historyResultKeys = new String[]{
            "history_flag", "has_result"
    };

}
