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

    /**
     * The parts one after another with nothing between them; a null part adds nothing.
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * The parts with separator between them, a null or empty part written as defValue: join("_",
     * "0", {"1", "", "3"}) gives "1_0_3".
     */
    public static String join(String separator, String defValue, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i] == null || parts[i].length() == 0 ? defValue : parts[i]);
        }
        return sb.toString();
    }
}
