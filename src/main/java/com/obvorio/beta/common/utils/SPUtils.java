package com.obvorio.beta.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences helper. Strings and booleans live in the file the caller names. An object is
 * kept, serialized and Base64-encoded, in a file of its own named by its key, so cleanObject and
 * deleteSharedPreferences with that key remove it.
 */
public class SPUtils {

    private static final String TAG = "SPUtils";

    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(Context context, String spName, String key) {
        return sp(context, spName).getString(key, "");
    }

    public static void putString(Context context, String spName, String key, String value) {
        sp(context, spName).edit().putString(key, value).commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBoolean(Context context, String spName, String key) {
        return sp(context, spName).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        sp(context, spName).edit().putBoolean(key, value).commit();
    }

    /**
     * A null object removes the stored one. An object that is not Serializable is not stored.
     */
    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            cleanObject(context, key);
            return;
        }
        if (!(object instanceof Serializable)) {
            Log.e(TAG, "putObject: not Serializable: " + object.getClass().getName());
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            String value = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            sp(context, key).edit().putString(key, value).commit();
        } catch (Exception e) {
            Log.e(TAG, "putObject " + key, e);
        }
    }

    /**
     * Returns null when nothing is stored under the key or the stored value can't be read back.
     */
    public static Object getObject(Context context, String key) {
        String value = sp(context, key).getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getObject " + key, e);
            return null;
        }
    }

    /**
     * Empties the preferences file named key.
     */
    public static void cleanObject(Context context, String key) {
        sp(context, key).edit().clear().commit();
    }

    /**
     * Empties the preferences file and removes it from disk.
     */
    public static void deleteSharedPreferences(Context context, String spName) {
        sp(context, spName).edit().clear().commit();
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences(spName);
        }
    }
}
