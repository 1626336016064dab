/*
 * Checks TypefaceManager's font list, download, unpacking, pause, resume and cancel against a
 * content server fed from a temporary folder built in setUp. The data lists fonts 1001 and 1002,
 * whose archives come from system font files, and 1003, whose archive is plain text. The manager
 * is a singleton; reset clears its static instance by reflection before and after each test, so
 * every test and the restart check get a new manager. Listener callbacks are collected as strings
 * in events, which the tests poll with waitFor.
 */
package com.yy.only.base.utils;

import android.os.Looper;

import com.yy.only.base.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The font store against the content server stand-in: two real fonts and one broken archive. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsFontStoreTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception
    {
        File data = folder.newFolder("data");
        // Entry 1003 has no fontFile, and its archive is the plain text file written next.
        Files.write(new File(data, "fonts.json").toPath(), ("[" + font(1001, "Sans") + "," + font(1002, "Serif")
                + ",{\"id\":1003,\"downloadUrl\":\"{base}/files/bad.zip\"}]").getBytes());
        Files.write(folder.newFolder("data", "files").toPath().resolve("bad.zip"), "not a zip".getBytes());
        server = new ContentServer(data, 0).start();
        ConfigManager.setServerUrl(server.getUrl());
        reset();
    }

    @After
    public void tearDown() throws Exception
    {
        server.stop();
        reset();
    }

    private static String font(int id, String name)
    {
        return "{\"id\":" + id + ",\"downloadUrl\":\"{base}/files/f" + id + ".zip\",\"fontFile\":"
                + "\"/usr/share/fonts/truetype/dejavu/DejaVu" + name + ".ttf\"}";
    }

    /**
     * Clears the private static instance field so the next getInstance builds a new manager from
     * stored state.
     */
    private static void reset() throws Exception
    {
        Field field = TypefaceManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Unlike waitFor, this sleeps a fixed 300 ms and idles once; it is used to show that nothing
     * completes after a pause or cancel.
     */
    private static void settle() throws Exception
    {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * fetchFontList calls back once the list is loaded; events.remove both tests for and consumes
     * the marker, so a later fetch can wait for a fresh "list".
     */
    private TypefaceManager fetched() throws Exception
    {
        TypefaceManager manager = TypefaceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.fetchFontList(() -> events.add("list"));
        waitFor(() -> events.remove("list"));
        return manager;
    }

    private FontDownloadListener listener()
    {
        return new FontDownloadListener()
        {
            public void onDownloaded(int id)
            {
                events.add("done " + id);
            }

            public void onProgress(int id, int size)
            {
                events.add("progress " + id);
            }

            public void onError(int id)
            {
                events.add("error " + id);
            }
        };
    }

    @Test
    public void downloadsFontUnderItsIdAndIndexSurvivesNewManager() throws Exception
    {
        TypefaceManager manager = fetched();
        assertEquals(3, manager.getCount());
        // The later check shows id 0 counts as available, so this false comes only from 1001 not
        // being downloaded yet.
        assertFalse(manager.areAllAvailable(new int[]{0, 1001}));
        assertNotNull(manager.requestFont(1001, listener()));
        assertTrue(manager.isDownloading(1001));
        waitFor(() -> events.contains("done 1001"));
        // Progress is reported before completion, so it is the first event.
        assertEquals("progress 1001", events.get(0));
        File file = new File(TypefaceManager.getFontPath(1001));
        assertEquals(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length(), file.length());
        // The archive is gone after unpacking, and only the font file remains at the font path.
        assertFalse(new File(CacheUtils.getTypefaceDir() + "f1001.zip").exists());
        assertEquals(100, manager.getProgress(1001));
        assertTrue(manager.areAllAvailable(new int[]{0, 1001}));
        assertNotNull(manager.getTypeface(1001));

        // Runs three seconds of delayed main-looper work before the manager is discarded, so the
        // restarted one reads what was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        reset();
        TypefaceManager restarted = TypefaceManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(3, restarted.getCount());
        assertTrue(restarted.isAvailable(1001));
        assertNotNull(restarted.getTypeface(1001));
        // The new manager knows 1001 from storage, but 1002 was never downloaded, so it has no
        // typeface.
        assertNull(restarted.getTypeface(1002));
    }

    @Test
    public void badArchiveEndsInError() throws Exception
    {
        TypefaceManager manager = fetched();
        manager.requestFont(1003, listener());
        waitFor(() -> events.contains("error 1003"));
        assertFalse(manager.isDownloading(1003));
        assertFalse(manager.isAvailable(1003));
        assertNull(manager.getTypeface(1003));
    }

    @Test
    public void pauseResumeAndCancelActOnRunningDownload() throws Exception
    {
        TypefaceManager manager = fetched();
        manager.requestFont(1001, listener());
        // Pausing right after the request stops activity at once, and after settle the font is
        // still missing.
        manager.pauseDownload(1001);
        assertFalse(manager.isDownloadActive(1001));
        settle();
        assertFalse(manager.isAvailable(1001));

        // After a list refetch, 1001 still counts as downloading, and resuming it completes the
        // download.
        manager.markNeedsUpdate();
        manager.fetchFontList(() -> events.add("list"));
        waitFor(() -> events.remove("list"));
        assertTrue(manager.isDownloading(1001));
        manager.resumeDownload(1001);
        waitFor(() -> events.contains("done 1001"));

        events.clear();
        manager.requestFont(1002, listener());
        // Cancel removes the download entirely, and no listener event follows it.
        manager.cancelDownload(1002);
        assertFalse(manager.isDownloading(1002));
        settle();
        assertTrue(events.isEmpty());
        assertFalse(manager.isAvailable(1002));

        // A null listener is accepted, so availability is polled instead of events.
        manager.requestFont(1002, null);
        waitFor(() -> manager.isAvailable(1002));
    }
}
