package com.obvorio.framework.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app is in front, and its version.
 */
public class AppForegroundChecker {

    /**
     * True while one of the app's screens is started (between its onStart and onStop).
     */
    public static boolean isAppInForeground(Context context) {
        return ActivityStack.getInstance().hasStartedActivities();
    }

    /**
     * The versionName of the installed package, e.g. "1.2.2-release"; "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version number sent to the update check: the digits of the name before any "-" suffix,
     * e.g. "1.2.2-release" gives 122.
     */
    public static long toVersionCode(String versionName) {
        String version = versionName;
        int suffix = version.indexOf('-');
        if (suffix >= 0) {
            version = version.substring(0, suffix);
        }
        String digits = version.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
