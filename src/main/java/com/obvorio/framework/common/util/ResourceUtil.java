package com.obvorio.framework.common.util;

import android.content.Context;

import com.obvorio.beta.WalleteApplication;

/**
 * String resources read through the application context, and a membership check.
 */
public class ResourceUtil {

    private static Context context() {
        return WalleteApplication.getInstance();
    }

    /**
     * The string, formatted with args when there are any.
     */
    public static String getString(int resId, Object... args) {
        if (args == null || args.length == 0) {
            return context().getString(resId);
        }
        return context().getString(resId, args);
    }

    /**
     * The strings joined with nothing between them.
     */
    public static String getString(int[] resIds) {
        StringBuilder sb = new StringBuilder();
        for (int resId : resIds) {
            sb.append(context().getString(resId));
        }
        return sb.toString();
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * True when values holds a string equal to value.
     */
    public static boolean contains(String value, String... values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
