package com.obvorio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvorio.server.LocalServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/** Runs the local server for one test, and lets the main looper run while the app waits on it. */
public class ServerRule extends ExternalResource {
    private LocalServer server;

    @Override
    protected void before() {
        server = LocalServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public LocalServer server() {
        return server;
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
