// Stand-in for RxPermissions (0.9.x, RxJava 1): request(...) checks each permission with
// ContextCompat.checkSelfPermission and asks for the missing ones through
// ActivityCompat.requestPermissions. The answer is read back when the activity resumes after the
// system's permission dialog has paused it. Sends nothing off this machine.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class RxPermissions {

    /** Request code passed to ActivityCompat.requestPermissions. */
    private static final int REQUEST_CODE = 0x5250;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Boolean, true only if every permission is granted, then completes. The check runs
     * on each subscription. If some are missing they are requested; the answer is emitted on the
     * main thread at the first resume that follows a pause of the activity. If the activity is
     * destroyed first, the Observable completes without a value.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emit(subscriber, true);
                    return;
                }
                final Application application = activity.getApplication();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || application == null) {
                    // Before Android 6 a permission is granted at install time or never; with no
                    // application there is no way to hear the answer.
                    emit(subscriber, false);
                    return;
                }
                final Application.ActivityLifecycleCallbacks watcher = new AnswerWatcher(subscriber, permissions);
                application.registerActivityLifecycleCallbacks(watcher);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        application.unregisterActivityLifecycleCallbacks(watcher);
                    }
                }));
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    /** Waits for the activity to be paused (the permission dialog) and resumed again. */
    private class AnswerWatcher implements Application.ActivityLifecycleCallbacks {

        private final Subscriber<? super Boolean> subscriber;
        private final String[] permissions;
        private boolean paused;

        AnswerWatcher(Subscriber<? super Boolean> subscriber, String[] permissions) {
            this.subscriber = subscriber;
            this.permissions = permissions;
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                paused = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity && paused) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                emit(subscriber, missing(permissions).isEmpty());
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
