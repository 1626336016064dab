/*
 * Base class for the fragment tests. Before each test it starts a content server on
 * stubs/server-data and points ConfigManager at it, and it stops the server afterwards. It also
 * offers helpers to launch MainActivity, select a tab, pump the main looper and find fragments at
 * any depth.
 */
package com.yy.only.base.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the content server stand-in on its shipped data; the screens start from the launcher.
 */
abstract class FragWallTestSupport {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        // The URL is set before any activity launches, so network code reads this server's
        // address.
        ConfigManager.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 20 seconds, idling the main looper between checks so callbacks posted by
     * background work can run; it fails with "timed out" once the deadline passes.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The tests use tab indices in TabLayout order: 3 for Discovery, 4 for "my" and 5 for the lock
     * tab.
     */
    static MainActivity launch(int tab) {
        MainActivity activity = launch();
        ((android.support.design.widget.TabLayout) activity.findViewById(com.yy.only.base.R.id.main_tabs)).getTabAt(tab).select();
        idle();
        return activity;
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first search that checks each fragment before its children; children are read only for
     * added fragments, and null comes back when nothing matches.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
