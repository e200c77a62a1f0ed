/*
 * Tells whether a type string is one of seven fixed names, checked with ResourceUtil.contains.
 */
package com.obvorio.common.support;

import com.obvorio.framework.common.util.ResourceUtil;

public class HomeTargetFilter {

    /**
     * 判断 type 是否在支持的列表中
     */
    public static boolean isHomeTarget(String type) {
        // The array is built again on each call; null and case handling are those of
        // ResourceUtil.contains.
        String[] keys = new String[]{
                "banner",
                "on_sale",
                "brand",
                "recommend",
                "category",
                "choice",
                "product_list",
        };
        return ResourceUtil.contains(type, keys);
    }
}
