package com.welvilia.qmxtg;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import stub.server.AppServer;

/** Starts the server stand-in once per JVM and points the app's one host setting at it. */
public final class TestServer {
    private static AppServer server;

    public static synchronized AppServer get() {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("app.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
