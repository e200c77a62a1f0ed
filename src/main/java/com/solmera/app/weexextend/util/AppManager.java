package com.solmera.app.weexextend.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmera.app.WXApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Weex page navigation over the app's list of open activities (WalleteApplication.getmActList(),
 * oldest first). A page is named by the URL it was started with, its intent data, as
 * YWNavigatorModule starts pages.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Finishes every activity above the newest page named name, so that page shows again. Nothing
     * is finished when no open page has that name.
     */
    public void backTo(Context context, String instanceId, String name) {
        List<Activity> activities = WXApplication.getInstance().getmActList();
        int index = indexOf(activities, name);
        if (index < 0) {
            return;
        }
        for (Activity activity : new ArrayList<>(activities.subList(index + 1, activities.size()))) {
            activity.finish();
        }
    }

    /**
     * Finishes the newest page named name.
     */
    public void finish(String name) {
        List<Activity> activities = WXApplication.getInstance().getmActList();
        int index = indexOf(activities, name);
        if (index >= 0) {
            activities.get(index).finish();
        }
    }

    /**
     * Starts the intents in order (the last one ends on top) and finishes every activity that was
     * open before.
     */
    public void startAndFinishOtherAll(Context context, Intent... intents) {
        List<Activity> others = new ArrayList<>(WXApplication.getInstance().getmActList());
        context.startActivities(intents);
        for (Activity activity : others) {
            activity.finish();
        }
    }

    private int indexOf(List<Activity> activities, String name) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Uri page = activities.get(i).getIntent().getData();
            if (page != null && page.toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
