package com.beltero.volley.cache.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

	/**
	 * True when the device has a connected network. Without the ACCESS_NETWORK_STATE permission
	 * the state can't be read, and the network is taken as available so that Volley reports the
	 * real error.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return true;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (SecurityException e) {
			return true;
		}
	}
}
