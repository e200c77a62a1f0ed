/*
 * Static bridge to the Bugly crash reporter: logMessage does nothing, and reportException posts a
 * caught throwable.
 */
package com.obvorio.common.support;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReporter {

    public static void logMessage(int priority, String tag, String message){
    }

    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}
