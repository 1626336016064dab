/*
 * Base for activity tests that need server content: before each test it starts a ContentServer on
 * stubs/server-data and points ConfigManager at its url, and after each test it stops the server.
 */
package com.yy.only.base.activity;

import android.os.Looper;

import com.yy.only.base.config.ConfigManager;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

abstract class ActivityTestSupport {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        ConfigManager.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks the condition first, so one that is already true returns without idling; otherwise
     * each round idles the main looper and sleeps 10 ms, failing with "timed out" after 20
     * seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
