/*
 * A Logger tree that drops verbose and debug output, passes every other message to CrashReporter,
 * and reports the throwable only at error priority.
 */
package com.obvorio.common.support;

import android.util.Log;

import app.log.Logger;

public class CrashLogTree extends Logger.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        CrashReporter.logMessage(priority, tag, message);
        if (t != null && priority == Log.ERROR) {
            CrashReporter.reportException(t);
        }
    }

}
