package com.peldezo.android;

import stubs.server.StubServer;

/** Starts the stand-in server (stubs/server) once, on the port the build points the app at. */
public final class TestServer {
    private static boolean started;

    private TestServer() {
    }

    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            StubServer.start(Integer.getInteger("stub.server.port", 16001));
        } catch (Exception e) {
            // already listening: started by an earlier class loader of this run
        }
        started = true;
    }
}
