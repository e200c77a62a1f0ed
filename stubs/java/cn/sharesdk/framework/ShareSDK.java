// Stand-in for ShareSDK's (Mob) ShareSDK entry point: sends nothing off this machine. It keeps one
// local Platform object per name; no SDK is started, no service is registered with any server.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final String TAG = "ShareSDK";
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** Nothing to start: logs locally only. */
    public static void initSDK(Context context) {
        Log.d(TAG, "initSDK (stand-in; sharing is off on this machine)");
    }

    /** Nothing to register with: logs locally only. */
    public static void registerService(Class<?> service) {
        Log.d(TAG, "registerService " + (service == null ? null : service.getName()) + " ignored");
    }

    /**
     * The same Platform for the same name, so a listener set on it stays. A null name gives null.
     */
    public static Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        synchronized (PLATFORMS) {
            Platform platform = PLATFORMS.get(name);
            if (platform == null) {
                platform = new Platform(name);
                PLATFORMS.put(name, platform);
            }
            return platform;
        }
    }
}
