package com.obvorio.framework.common.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were created: the framework BaseActivity adds itself
 * in onCreate and removes itself in onDestroy, and counts itself as started between onStart and
 * onStop. The top activity is the newest one still open.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * The same single stack; the context is not needed.
     */
    public static ActivityStack getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    /**
     * True while at least one of the app's screens is started, i.e. the app is in front.
     */
    public synchronized boolean hasStartedActivities() {
        return startedCount > 0;
    }

    /**
     * The newest open activity, or null when none is open.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    /**
     * The newest open activity of exactly this class, or null.
     */
    public synchronized Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        return findActivity(cls);
    }

    /**
     * True when another screen is open beside the top one, so going back lands on it.
     */
    public synchronized boolean hasOtherActivities() {
        return activities.size() > 1;
    }

    /**
     * Finishes every open activity, newest first.
     */
    public void finishAll() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).finish();
        }
    }

    /**
     * Hands the file at url (the app update) to the system DownloadManager, which saves it under
     * the app's external Downloads folder and shows its progress in a notification.
     */
    public static void download(Context context, String url) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                fileName == null ? "update.apk" : fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
