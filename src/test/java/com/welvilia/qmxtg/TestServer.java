package com.welvilia.qmxtg;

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
}
