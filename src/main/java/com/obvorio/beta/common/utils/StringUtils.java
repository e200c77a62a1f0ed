package com.obvorio.beta.common.utils;

import java.util.regex.Pattern;

/**
 * String checks for input fields.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CARD_ID = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * An 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * A 15-digit or 18-character resident ID number (the last may be X).
     */
    public static boolean isCardID(String str) {
        return str != null && CARD_ID.matcher(str).matches();
    }

    /**
     * Letters, digits, Chinese characters and _!@#$&*+=.| only, at least one character.
     */
    public static boolean isValidTagAndAlias(String str) {
        return str != null && TAG_ALIAS.matcher(str).matches();
    }

    /**
     * Full-width (SBC) characters to half-width (DBC): the ideographic space becomes a space and
     * U+FF01..U+FF5E become ASCII.
     */
    public static String SBC2DBC(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
