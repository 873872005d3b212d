/*
 * Shared by the Robolectric tests. It starts one in-process HTTP API server per JVM and switches
 * the app between that server and a dead port through the api.host system property. It also polls
 * a condition while draining the main looper, so callbacks posted from background work get to run.
 */
package com.ralmeza.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Starts the stand-in API server on a free port, points the app at it (api.host), and waits for
 * answers by idling the main looper in a bounded loop.
 */
public final class ApiTestSupport {

    private static HttpServer server;

    private ApiTestSupport() {
    }

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. The server is kept, so later calls only
            // restore api.host after breakServer.
            server = ApiServer.start(0);
        }
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Points the app at a port where nothing answers, so every request fails.
     */
    public static void breakServer() {
        System.setProperty("api.host", "http://127.0.0.1:1/");
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass first runs the callbacks queued on the main looper. That is why waitFor(()
            // -> true) serves elsewhere as a single flush of pending main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives background threads time between polls; the whole wait is capped at 10 seconds,
            // after which the test fails.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
