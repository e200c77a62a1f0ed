package com.obvorio.framework.common.util;

/**
 * String joining.
 */
public class StringUtil {

    /**
     * The parts one after another with nothing between them.
     */
    public static String joinIds(String[] parts) {
        return ResourceUtil.concat(parts);
    }
}
