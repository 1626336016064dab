/*
 * Shared setup for the theme fragment tests. Before each test a ContentServer is started on the
 * stubs/server-data directory with port 0, ConfigManager is pointed at its URL, and the server is
 * stopped after each test. restartServer starts the same instance again and sets the URL anew, so
 * it must follow a stop made inside a test. The static helpers wait on the main looper, start the
 * launcher, search fragments recursively and lay list rows out so that they can be clicked.
 */
package com.yy.only.base.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;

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
 * The content server stand-in on its shipped data, the launcher, and a look-up of its fragments.
 */
abstract class FragThemeTestSupport {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        ConfigManager.setServerUrl(server.getUrl());
    }

    void restartServer() throws Exception {
        server.start();
        ConfigManager.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition for up to 20 s. Between checks it runs queued main-looper tasks and
     * sleeps 10 ms, so that results posted from other threads get delivered. Once the deadline
     * passes, the assertion fails the test with "timed out".
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first search of the manager's fragments and, only for added ones, their child
     * managers. It returns the first instance of the type, or null when none is found.
     */
    static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Waits until loading has stopped with at least one theme, then measures and lays the list out
     * at 1080x1080 so that rows get views. It returns the row at the position, or null if that row
     * is not on screen.
     */
    static View cell(final BaseThemeListFragment list, int position) throws Exception {
        waitFor(() -> !list.loading && !list.themes.isEmpty());
        AbsListView view = list.listView;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1080);
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

    /**
     * Clicks the row found by cell, passing the position as the id, then idles so that the
     * transaction the click starts can run.
     */
    static void click(BaseThemeListFragment list, int position) throws Exception {
        View cell = cell(list, position);
        list.listView.performItemClick(cell, position, position);
        idle();
    }
}
