/*
 * Wraps SharedPreferences access by file name and catches every exception, so callers get false,
 * null or their supplied default instead of a throw. Each file opened through getSharedPreferences
 * is recorded in a registry file under its own name. clearAll walks that registry to empty every
 * recorded file, while clear(fileName) empties one file and drops it from the registry. All files
 * are opened in private mode from the application context, and writes use commit.
 */
package com.obvorio.beta.modules.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvorio.beta.WalleteApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * 缓存管理类
 */
public class PreferencesManager {
    private static final String PREFERENCE_MANGER = "preference_manger";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PreferencesManager mPreferencesManger;
    private static final String TAG ="PreferencesManager";

    public static PreferencesManager getInstance() {
        if (mPreferencesManger == null) {
            synchronized (PreferencesManager.class) {
                if (mPreferencesManger == null) {
                    mPreferencesManger = new PreferencesManager();
                }
            }
        }
        return mPreferencesManger;
    }

    public Context getApplicationContext() {
        return WalleteApplication.getInstance();
    }

    private SharedPreferences getManagerSharedPreferences() {
        SharedPreferences sharedPreferences = null;
        try {
            // Opens the registry of file names. On failure it returns null, and later callers then
            // hit a NullPointerException that their own catch blocks handle.
            sharedPreferences = getApplicationContext().getSharedPreferences(
                    PREFERENCE_MANGER, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getManagerSharedPreferences:" + e);
        }
        return sharedPreferences;
    }

    public SharedPreferences getSharedPreferences(String fileName) {
        SharedPreferences sharedPreferences = null;
        try {
            // Registering comes before opening, so even a plain read adds the file to the registry
            // that clearAll later walks.
            save(fileName);
            sharedPreferences = getApplicationContext().getSharedPreferences(
                    fileName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getSharedPreferences:" + e);
        }
        return sharedPreferences;
    }


    public boolean clearAll() {
        boolean clear = false;
        try {
            SharedPreferences sp = getManagerSharedPreferences();
            Map<String, ?> map = sp.getAll();
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value=map.get(key);
                // Keys and values are equal because save stores fileName under itself. For
                // example, preference_common maps to preference_common, so clear empties that
                // file.
                clear(value.toString());
            }
            // Set after the loop whatever each clear returned, since clear reports its own
            // failures by returning false rather than throwing.
            clear = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "clearAll:" + e);
        }
        return clear;
    }

    public boolean clear(String fileName) {
        boolean clear = false;
        try {
            // Opening the file registers it again, so the registry removal below must come after
            // this call, or the name would reappear.
            SharedPreferences sp=getSharedPreferences(fileName);
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            edit.commit();
            getManagerSharedPreferences().edit().remove(fileName).commit();
            clear = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "clear:" + e);
        }
        return clear;
    }

    private boolean save(String fileName) {
        boolean save = false;
        try {
            SharedPreferences sp = getManagerSharedPreferences();
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(fileName, fileName);
            edit.commit();
            save = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "save:" + e);
        }
        return save;
    }

    public boolean putString(String fileName, String key, String value) {
        boolean put = false;
        try {
            SharedPreferences sp=getSharedPreferences(fileName);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(key, value);
            edit.commit();
            // True only means no exception was thrown, because the boolean result of commit is not
            // checked.
            put = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "putString:" + e);
        }
        return put;
    }

    public String getString(String fileName, String key, String defValue){
        try {
            SharedPreferences sp=getSharedPreferences(fileName);
            // If opening or reading throws, the caller's default comes back unchanged.
            defValue=sp.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getString:" + e);
        }
        return defValue;
    }

    public boolean remove(String fileName,String key){
        boolean put = false;
        try {
            SharedPreferences sp=getSharedPreferences(fileName);
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.commit();
            put = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "remove:" + e);
        }
        return put;
    }
}
