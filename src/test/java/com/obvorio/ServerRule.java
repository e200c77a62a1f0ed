package com.obvorio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obvorio.server.LocalServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Runs the local server for the tests. One server serves the whole test run: the app builds its
 * Retrofit services once per process, on the server's URL. Its store is shared by the tests, so a
 * test that changes data uses data no other test relies on.
 */
public class ServerRule extends ExternalResource {
    private static LocalServer server;

    @Override
    protected void before() {
        if (server == null) server = LocalServer.start();
    }

    /**
     * Lets the app's work end before the next test: a late answer, or a re-login the app makes on
     * one, would otherwise act in the next test (the session store and the screen list are shared).
     */
    @Override
    protected void after() {
        long end = System.currentTimeMillis() + 5000;
        while (!server.quietFor(200) && System.currentTimeMillis() < end) idle();
    }

    public LocalServer server() {
        return server;
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger pulling the page up, from near its foot to near its head. */
    public static void pullUp(View page) {
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, from = page.getHeight() * 0.85f, to = page.getHeight() * 0.15f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 96, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
