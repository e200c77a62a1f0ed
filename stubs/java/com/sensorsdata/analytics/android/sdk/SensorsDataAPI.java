// Stand-in for SensorsData's SensorsDataAPI (1.x SDK style): sends nothing off this machine. The
// server and configure URLs are ignored; events are only logged locally with android.util.Log and
// nothing is queued or kept.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI instance;

    private volatile String loginId;

    public enum DebugMode {
        DEBUG_OFF
    }

    private SensorsDataAPI() {
    }

    /** One shared instance; the URLs and debug mode are not used, since nothing is sent. */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
            String configureUrl, DebugMode debugMode) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    /** Visual event editing needs the SensorsData server: nothing to enable here. */
    public void enableEditingVTrack() {
    }

    /** Remembers the id locally for the log lines. An empty id is invalid. */
    public void login(String loginId) throws InvalidDataException {
        if (TextUtils.isEmpty(loginId)) {
            throw new InvalidDataException("login id is empty");
        }
        this.loginId = loginId;
    }

    public void logout() {
        loginId = null;
    }

    /** Nothing is queued, so there is nothing to flush. */
    public void flush() {
    }

    public void track(String eventName) throws InvalidDataException {
        track(eventName, null);
    }

    /** Logs the event locally. An empty event name is invalid. */
    public void track(String eventName, JSONObject properties) throws InvalidDataException {
        if (TextUtils.isEmpty(eventName)) {
            throw new InvalidDataException("event name is empty");
        }
        Log.d(TAG, "track (not sent) " + eventName + " user=" + loginId + " " + properties);
    }
}
