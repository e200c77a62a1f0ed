/*
 * Every public start funnels into launch, either directly or through startActivity and
 * startActivityForResult, so intent flags and finishing are decided in one place. The closing
 * methods all end in finishActivity, while finishDelayed posts its finish to the main thread. The
 * class holds no state, so calls need no order. Overloads with and without a request code are told
 * apart by parameter type: an int requestCode versus a boolean clearTop.
 */
package com.obvorio.framework.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Starting and closing screens. Every start takes the screen class and may take extras, a request
 * code, whether the calling activity finishes afterwards (finish), and whether an open instance
 * of the target is brought back to the front with the screens above it closed (clearTop). The
 * many names are the same starts in the same shapes.
 */
public class ActivityNavigator {

    /**
     * This is the marker for a plain start. Any other value, including other negatives, takes the
     * startActivityForResult branch in launch.
     */
    private static final int NO_REQUEST = -1;

    /**
     * Starts cls from context. From a context that is no Activity the screen opens in a new task,
     * without a result and without finishing anything.
     */
    private static void launch(Context context, Class<?> cls, Bundle extras, int requestCode,
                               boolean finish, boolean clearTop) {
        // Extras are optional; a null Bundle leaves the intent with no extras.
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTop) {
            // CLEAR_TOP closes the screens above an open instance of cls. SINGLE_TOP then lets
            // that instance receive the intent in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // For example, requestCode 5 calls startActivityForResult(intent, 5), so the caller
            // later gets onActivityResult with 5. NO_REQUEST calls plain startActivity.
            if (requestCode == NO_REQUEST) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            // Finishing comes after the start call, so the new screen is already requested when
            // the caller closes.
            if (finish) {
                activity.finish();
            }
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. requestCode and finish are dropped on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // ---- startActivity and its other names

    public static void startActivity(Context context, Class<?> cls, boolean finish) {
        // The shortest form passes no extras, no request code and no clearTop.
        launch(context, cls, null, NO_REQUEST, finish, false);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras, boolean finish) {
        launch(context, cls, extras, NO_REQUEST, finish, false);
    }

    public static void startActivity(Context context, Class<?> cls, boolean finish, boolean clearTop) {
        launch(context, cls, null, NO_REQUEST, finish, clearTop);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras, boolean finish, boolean clearTop) {
        launch(context, cls, extras, NO_REQUEST, finish, clearTop);
    }

    public static void startActivityWithOptions(Context context, Class<?> cls, boolean finish, boolean clearTop) {
        startActivity(context, cls, finish, clearTop);
    }

    /**
     * The navigate, navigateTo, open, openWithBundle, start and startWithBundle overloads below
     * forward their arguments unchanged to the startActivity with the same parameters.
     */
    public static void navigate(Context context, Class<?> cls, boolean finish) {
        startActivity(context, cls, finish);
    }

    public static void navigate(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void navigate(Context context, Class<?> cls, boolean finish, boolean clearTop) {
        startActivity(context, cls, finish, clearTop);
    }

    public static void navigateTo(Context context, Class<?> cls, boolean finish) {
        startActivity(context, cls, finish);
    }

    public static void navigateTo(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void open(Context context, Class<?> cls, boolean finish) {
        startActivity(context, cls, finish);
    }

    public static void open(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void openWithBundle(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void start(Context context, Class<?> cls, boolean finish) {
        startActivity(context, cls, finish);
    }

    public static void start(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void start(Context context, Class<?> cls, Bundle extras, boolean finish, boolean clearTop) {
        startActivity(context, cls, extras, finish, clearTop);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle extras, boolean finish) {
        startActivity(context, cls, extras, finish);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle extras, boolean finish, boolean clearTop) {
        startActivity(context, cls, extras, finish, clearTop);
    }

    // ---- for a result

    public static void startActivityForResult(Context context, Class<?> cls, Bundle extras, int requestCode, boolean finish) {
        // Result starts never set clearTop.
        launch(context, cls, extras, requestCode, finish, false);
    }

    public static void startForResult(Context context, Class<?> cls, int requestCode, boolean finish) {
        startActivityForResult(context, cls, null, requestCode, finish);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras, int requestCode, boolean finish) {
        startActivityForResult(context, cls, extras, requestCode, finish);
    }

    /**
     * Unlike start(context, cls, extras, finish, clearTop), this overload has an int in fourth
     * place, so it starts for a result.
     */
    public static void start(Context context, Class<?> cls, Bundle extras, int requestCode, boolean finish) {
        startActivityForResult(context, cls, extras, requestCode, finish);
    }

    public static void navigate(Context context, Class<?> cls, Bundle extras, int requestCode, boolean finish) {
        startActivityForResult(context, cls, extras, requestCode, finish);
    }

    // ---- closing

    public static void finishActivity(Activity activity) {
        // finish, back, goBack and navigate(Activity) all land here, so each one closes the
        // activity and starts nothing.
        activity.finish();
    }

    public static void finish(Activity activity) {
        finishActivity(activity);
    }

    public static void back(Activity activity) {
        finishActivity(activity);
    }

    public static void goBack(Activity activity) {
        finishActivity(activity);
    }

    public static void navigate(Activity activity) {
        finishActivity(activity);
    }

    /**
     * Finishes the activity after delayMillis, on the main thread.
     */
    public static void finishDelayed(final Activity activity, long delayMillis) {
        // The Handler is bound to the main looper, so finishDelayed may be called from any thread;
        // the finish still runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, delayMillis);
    }
}
