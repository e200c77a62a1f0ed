package com.solmera.app;

import com.obvorio.beta.WalleteApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * What the Weex modules need of their application: the app's one running Application (the
 * manifest's BaseApp, a WalleteApplication) and two maps the pages share, router params (read
 * once) and memory params (kept until cleared).
 */
public class WXApplication {

    private static final Map<String, Object> routerParam = new HashMap<>();
    private static final Map<String, Object> memParam = new HashMap<>();

    public static WalleteApplication getInstance() {
        return WalleteApplication.getInstance();
    }

    public static Map<String, Object> getRouterParam() {
        return routerParam;
    }

    public static Map<String, Object> getMemParam() {
        return memParam;
    }
}
