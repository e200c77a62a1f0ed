package com.obvorio.beta.common.utils;

/**
 * Base64 text to bytes, through android.util.Base64 (line breaks and other non-alphabet
 * characters are skipped).
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
