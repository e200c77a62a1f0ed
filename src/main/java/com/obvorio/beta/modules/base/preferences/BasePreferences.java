/*
 * Binds one preferences file name to the PreferencesManager singleton, so subclasses read and
 * write strings without passing the file each time. Every accessor forwards to the manager with
 * this fileName.
 */
package com.obvorio.beta.modules.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {
    private static final String PREFERENCE_COMMON = "preference_common";
    private Context context;
    private String fileName;
    private PreferencesManager mPreferencesManager;

    public BasePreferences(Context context) {
        this(context, PREFERENCE_COMMON);
    }

    public BasePreferences(Context context, String fileName) {
        this.context = context;
        this.fileName=fileName;
        // Only the singleton is kept here, and it opens files through the application context, so
        // the context passed in serves getContext alone.
        mPreferencesManager = PreferencesManager.getInstance();
    }

    public Context getContext() {
        return context;
    }


    /**
     * The throws clause is declared, but the manager catches its own exceptions and returns null
     * when opening the file fails.
     */
    public SharedPreferences getSharedPreferences() throws Exception {
        return mPreferencesManager.getSharedPreferences(fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public String getString(String key,String defValue){
        return mPreferencesManager.getString(fileName,key,defValue);
    }

    public boolean putString(String key,String value){
        return mPreferencesManager.putString(fileName,key,value);
    }

    public boolean remove(String key){
        return mPreferencesManager.remove(fileName,key);
    }

    public boolean clear(){
        return mPreferencesManager.clear(fileName);
    }
}
