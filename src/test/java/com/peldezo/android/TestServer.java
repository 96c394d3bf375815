package com.peldezo.android;

import stubs.collector.NeuronCollector;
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
        try {
            // the Neurons collector stand-in: the app's tracking posts and its debug hook go to it
            String collector = NeuronCollector.start(Integer.getInteger("neuron.collector.port", 0));
            System.setProperty("neuron.collector.url", collector);
            System.setProperty("neuron.debug.host", collector.substring("http://".length()));
        } catch (Exception e) {
            System.out.println("Neurons collector not started: " + e);
        }
        started = true;
    }
}
