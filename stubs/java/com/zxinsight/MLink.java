// Stand-in for MagicWindow's MLink (deep links): asks no server and sends nothing off this
// machine. It hands a link Uri back to the app's own routing, the activities annotated with
// @MLinkRouter(keys = ...): a Uri whose host or one of whose path segments equals a key (case
// ignored), e.g. obvorio://pushLink?target=GOODS&identity=12, starts that activity with each query
// parameter as a String extra. Any other Uri is left alone. The deferred-link check (checkYYB)
// never finds a link.
package com.zxinsight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.zxinsight.mlink.YYBCallback;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static final String TAG = "MLink";
    private static MLink instance;

    private final Context context;
    /** Lower-cased key to the annotated activity class. */
    private final Map<String, Class<?>> routers = new HashMap<>();
    private boolean registered;
    /** The Uri object routed last, so the same intent's data is not routed again on onStart. */
    private Uri lastRouted;

    private MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MLink(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Reads @MLinkRouter from the activities declared in the manifest of the context's package.
     * Done once; later calls do nothing.
     */
    public synchronized void registerWithAnnotation(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        ActivityInfo[] activities;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            activities = info.activities;
        } catch (Exception e) {
            Log.w(TAG, "cannot list activities", e);
            return;
        }
        if (activities == null) {
            return;
        }
        for (ActivityInfo activity : activities) {
            try {
                Class<?> clazz = Class.forName(activity.name, false, context.getClassLoader());
                MLinkRouter router = clazz.getAnnotation(MLinkRouter.class);
                if (router != null) {
                    for (String key : router.keys()) {
                        routers.put(key.toLowerCase(), clazz);
                    }
                }
            } catch (Throwable t) {
                Log.w(TAG, "skipping " + activity.name + ": " + t);
            }
        }
    }

    /** Starts the activity registered for the Uri's key, if any; see the note at the top. */
    public void router(Context context, Uri uri) {
        Class<?> target;
        synchronized (this) {
            if (uri == null || uri == lastRouted) {
                return;
            }
            target = findRouter(uri);
            if (target == null || target.isInstance(context)) {
                return;
            }
            lastRouted = uri;
        }
        Intent intent = new Intent(context, target);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + target.getName() + " for " + uri, e);
        }
    }

    private Class<?> findRouter(Uri uri) {
        String host = uri.getHost();
        if (host != null && routers.containsKey(host.toLowerCase())) {
            return routers.get(host.toLowerCase());
        }
        for (String segment : uri.getPathSegments()) {
            Class<?> clazz = routers.get(segment.toLowerCase());
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    /** No app-store deferred link exists here: always reports onFailed, on the calling thread. */
    public void checkYYB(YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
