package com.obvorio.common.util;

import android.os.SystemClock;

import com.obvorio.common.support.SensorsTracker;
import com.obvorio.view.base.BaseApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Page timing for analytics: start() starts the clock; pageEnd(name) sends the event name with
 * the seconds since then (event_duration) to SensorsData; cancel(name) keeps that event from
 * being sent until the clock is started again.
 */
public class EventTracker {

    private static EventTracker instance;

    private long startTime = SystemClock.elapsedRealtime();
    private final Set<String> cancelled = new HashSet<>();

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        cancelled.clear();
    }

    public synchronized void pageEnd(String eventName) {
        if (cancelled.contains(eventName)) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("event_duration", (SystemClock.elapsedRealtime() - startTime) / 1000.0);
            SensorsDataAPI.sharedInstance(BaseApp.getInstance(), null, null, SensorsTracker.debugMode)
                    .track(eventName, properties);
        } catch (JSONException | InvalidDataException e) {
            e.printStackTrace();
        }
    }

    public void endPage(String eventName) {
        pageEnd(eventName);
    }

    public synchronized void cancel(String eventName) {
        cancelled.add(eventName);
    }
}
