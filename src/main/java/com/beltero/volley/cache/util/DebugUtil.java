package com.beltero.volley.cache.util;

import android.util.Log;

/**
 * Log switch of the app: BaseApplication sets the flags from global.properties at start-up.
 * Until then only errors are logged.
 */
public class DebugUtil {

	public static boolean D_DEBUG = false;
	public static boolean E_DEBUG = true;
	public static boolean I_DEBUG = false;
	public static boolean V_DEBUG = false;
	public static boolean W_DEBUG = false;

	public static void d(String tag, String msg) {
		if (D_DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (E_DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (I_DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
