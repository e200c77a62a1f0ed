package com.obvorio.framework.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file, opened by init at start-up (BaseApp
 * names it after the package). put and save are other names for putString, load for getString.
 */
public class AppInitializer {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        if (preferences == null) {
            throw new IllegalStateException("AppInitializer.init has not been called");
        }
        return preferences;
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static String load(String key, String defValue) {
        return getString(key, defValue);
    }
}
