/*
 * Digests the UTF-8 bytes with MD5 and writes each byte as two lower-case hex digits, giving a
 * 32-character string.
 */
package com.beltero.volley.cache.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of text; null is taken as "".
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
			char[] out = new char[hash.length * 2];
			for (int i = 0; i < hash.length; i++) {
				// The mask undoes sign extension, e.g. byte -1: (-1 >> 4) is -1, and masking gives
				// 15, 'f'.
				out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[hash[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 not available", e);
		}
	}
}
