// Stand-in for the project's logger facade, called under several renamed names (app.log.Logger,
// util.log.Logger, logging.core.Logger, logging.util.Logger/DebugLog, applog.log, debug.log,
// log.util, logger.core, and the obfuscated a.a.a_2); this is the one class they all now use.
// It writes through android.util.Log. Tree is the Timber tree that CrashLogTree extends.
package app.log;

import android.util.Log;

import java.util.IllegalFormatException;

import timber.log.Timber;

public final class Logger {

    private static final String TAG = "obvorio";

    private Logger() {
    }

    public static void log(String message, Object... args) {
        write(Log.DEBUG, message, args);
    }

    public static void d(String message, Object... args) {
        write(Log.DEBUG, message, args);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, message, args);
    }

    public static void e(String message, Object... args) {
        write(Log.ERROR, message, args);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String message) {
        write(Log.ERROR, message);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /** A Timber tree; BaseApp plants a CrashLogTree, which extends this. */
    public abstract static class Tree extends Timber.Tree {
    }

    // Formats like Timber: only when arguments are given; a trailing Throwable also logs its trace.
    private static void write(int priority, String message, Object... args) {
        String text = String.valueOf(message);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (IllegalFormatException ignored) {
                // keep the unformatted message
            }
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                text = text + '\n' + Log.getStackTraceString((Throwable) last);
            }
        }
        Log.println(priority, TAG, text);
    }
}
