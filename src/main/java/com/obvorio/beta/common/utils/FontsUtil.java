/*
 * Creates two typefaces from the app's font assets on first request and keeps them, with the
 * AssetManager, in static fields for reuse. Later calls ignore their Context argument.
 */
package com.obvorio.beta.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontsUtil {
	private static AssetManager manager;
	private static Typeface huaWenXiHei;
	private static Typeface helveticaLight;
	
	/**
	 * Keeps the AssetManager of the first Context passed in and reuses it for all later calls.
	 */
	public static AssetManager getAssetManager(Context context) {
		if (null == manager) {
			manager = context.getAssets();
		}
		return manager;
	}
	
	public static Typeface getTypefaceHuaWenXiHei(Context context) {
		if (null == huaWenXiHei) {
			huaWenXiHei = Typeface.createFromAsset(getAssetManager(context), "fonts/HelveticaNeue-Thin.otf");
		}
		return huaWenXiHei;
	}
	
	public static Typeface getTypefaceHelveticaLight(Context context) {
		if (null == helveticaLight) {
			helveticaLight = Typeface.createFromAsset(getAssetManager(context), "fonts/HelveticaLt.ttf");
		}
		return helveticaLight;
	}
}
