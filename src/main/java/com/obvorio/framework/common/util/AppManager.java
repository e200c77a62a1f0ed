package com.obvorio.framework.common.util;

/**
 * App-wide navigation state over the open screens of ActivityStack.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when going back from the top screen lands on another screen of the app.
     */
    public boolean canGoBack() {
        return ActivityStack.getInstance().hasOtherActivities();
    }

    /**
     * Closes every open screen.
     */
    public void exitApp() {
        ActivityStack.getInstance().finishAll();
    }
}
