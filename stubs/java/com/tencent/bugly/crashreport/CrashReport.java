// Stand-in for Tencent Bugly's CrashReport: reports nothing off this machine; caught exceptions
// are only written to the local log with android.util.Log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d(TAG, "initCrashReport (stand-in; crashes are not uploaded)");
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception (kept local)", throwable);
    }
}
