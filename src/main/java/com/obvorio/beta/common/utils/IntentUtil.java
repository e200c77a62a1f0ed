/*
 * Wraps Activity launches and the reading back of their extras. The Map-based launchers flatten
 * every map into string extras, so the target reads each value with getStringExtra. The
 * Bundle-based launchers store the whole Bundle under the single key "bundle", which is where the
 * getBundle readers look. The launchers differ in flags, in whether they request a result, and in
 * whether they tolerate a null activity.
 */
package com.obvorio.beta.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class IntentUtil {
    /**
     * Does nothing when activity is null. Each map entry becomes a string extra from the value's
     * toString, a null value becomes an empty string, and a key repeated in a later map overwrites
     * the earlier one. Keys are cast to String, so any other key type throws ClassCastException.
     */
    public static void startActivity(Activity activity, Class<?> class1, Map<String, ?>... maps) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, class1);
            if (maps != null) {
                for (int i = 0; i < maps.length; i++) {
                    Iterator<?> iterator = maps[i].keySet().iterator();
                    while (iterator.hasNext()) {
                        String string = (String) iterator.next();
                        Object value = maps[i].get(string);
                        if (value != null) {
                            intent.putExtra(string, value.toString());
                        } else {
                            intent.putExtra(string, "");
                        }
                    }
                }
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the same extras as startActivity and adds FLAG_ACTIVITY_NEW_TASK, but does not check
     * activity for null.
     */
    public static void startNewActivity(Activity activity, Class<?> class1, Map<String, ?>... maps){
    	Intent intent = new Intent();
        intent.setClass(activity, class1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (maps != null) {
            for (int i = 0; i < maps.length; i++) {
                Iterator<?> iterator = maps[i].keySet().iterator();
                while (iterator.hasNext()) {
                    String string = (String) iterator.next();
                    Object value = maps[i].get(string);
                    if (value != null) {
                        intent.putExtra(string, value.toString());
                    } else {
                        intent.putExtra(string, "");
                    }
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * The requestCode comes back to the calling activity's onActivityResult, and the extras are
     * built as in startActivity.
     */
    public static void startActivityForResult(Activity activity, Class<?> class1, int requestCode, Map<String, ?>... maps) {
        Intent intent = new Intent();
        intent.setClass(activity, class1);
        if (maps != null) {
            for (int i = 0; i < maps.length; i++) {
                Iterator<?> iterator = maps[i].keySet().iterator();
                while (iterator.hasNext()) {
                    String string = (String) iterator.next();
                    Object value = maps[i].get(string);
                    if (value != null) {
                        intent.putExtra(string, value.toString());
                    } else {
                        intent.putExtra(string, "");
                    }
                }
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle adds no extra, so the getBundle readers then return their defaults.
     */
    public static void startActivity(Activity activity, Class<?> class1, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, class1);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
    }

    public static void startActivityForResult(
            Activity activity, Class<?> class1, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, class1);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityClearTop(Activity activity, Class<?> class1, Map<String, ?>... maps) {
            Intent intent = new Intent();
            intent.setClass(activity, class1);
            if (maps != null) {
                for (int i = 0; i < maps.length; i++) {
                    Iterator<?> iterator = maps[i].keySet().iterator();
                    while (iterator.hasNext()) {
                        String string = (String) iterator.next();
                        Object value = maps[i].get(string);
                        if (value != null) {
                            intent.putExtra(string, value.toString());
                        } else {
                            intent.putExtra(string, "");
                        }
                    }
                }
            }
            // setFlags replaces any flags rather than adding to them. As a result, only
            // FLAG_ACTIVITY_CLEAR_TOP is set, which brings an existing target instance forward and
            // finishes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission. A failure to start, such as a
     * missing permission or no app to handle it, is printed and swallowed.
     */
    public static void clallPhone(Context context, String tel){
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeActivity(Activity activity){
        activity.finish();
    }

    /**
     * A null intent, a missing "bundle" extra or a missing key gives null. The boolean and int
     * readers below fall back to false and 0, so a stored false or 0 cannot be told apart from an
     * absent value.
     */
    public static String getBundleString(Intent intent , String name){
        String bundle_title =null;
        if(intent !=null){
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bundle_title = bundle.getString(name);
            }
        }
        return bundle_title;
    }
    public static String[] getBundleStringArray(Intent intent , String name){
        String[] bundle_title =null;
        if(intent !=null){
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bundle_title = bundle.getStringArray(name);
            }
        }
        return bundle_title;
    }public static boolean getBundleBoolean(Intent intent , String name){
        boolean bundle_title = false;
        if(intent !=null){
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bundle_title = bundle.getBoolean(name);
            }
        }
        return bundle_title;
    }public static int  getBundleInt(Intent intent , String name){
        int bundle_title = 0;
        if(intent !=null){
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bundle_title = bundle.getInt(name);
            }
        }
        return bundle_title;
    }public static Serializable getBundleSerializable(Intent intent , String name){
        Serializable bundle_title = null;
        if(intent !=null){
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bundle_title = bundle.getSerializable(name);
            }
        }
        return bundle_title;
    }
}
