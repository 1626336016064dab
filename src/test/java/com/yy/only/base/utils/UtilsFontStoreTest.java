package com.yy.only.base.utils;

import android.app.Application;
import android.graphics.Typeface;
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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The font store against the content server stand-in, started in-process on a data folder of
 * two real fonts and one broken archive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsFontStoreTest
{
    private static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        File data = folder.newFolder("data");
        String fonts = "[" + font(1001, "DejaVuSans.ttf") + "," + font(1002, "DejaVuSerif.ttf") + ","
                + "{\"id\":1003,\"name\":\"Broken\",\"downloadUrl\":\"{base}/files/fonts/bad.zip\"}]";
        Files.write(new File(data, "fonts.json").toPath(), fonts.getBytes(StandardCharsets.UTF_8));
        File bad = new File(data, "files/fonts/bad.zip");
        bad.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(bad);
        out.write("this is not a zip archive".getBytes(StandardCharsets.UTF_8));
        out.close();
        server = new ContentServer(data, 0).start();
        app = RuntimeEnvironment.getApplication();
        ConfigManager.setServerUrl(server.getUrl());
        resetManager();
    }

    @After
    public void tearDown() throws Exception
    {
        server.stop();
        resetManager();
    }

    private static String font(int id, String file)
    {
        return "{\"id\":" + id + ",\"name\":\"" + file + "\",\"downloadUrl\":\"{base}/files/fonts/f" + id
                + ".zip\",\"fontFile\":\"" + DEJAVU + file + "\"}";
    }

    private static void resetManager() throws Exception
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

    private TypefaceManager fetchedManager() throws Exception
    {
        final TypefaceManager manager = TypefaceManager.getInstance(app);
        final boolean[] fetched = {false};
        manager.fetchFontList(new FontListListener()
        {
            @Override
            public void onFontListFetched()
            {
                fetched[0] = true;
            }
        });
        waitFor(() -> fetched[0]);
        return manager;
    }

    static class Events implements FontDownloadListener
    {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onDownloaded(int fontId)
        {
            events.add("done " + fontId);
        }

        @Override
        public void onProgress(int fontId, int size)
        {
            events.add("progress " + fontId);
        }

        @Override
        public void onError(int fontId)
        {
            events.add("error " + fontId);
        }
    }

    @Test
    public void downloadsFontUnderItsIdAndIndexSurvivesNewManager() throws Exception
    {
        TypefaceManager manager = fetchedManager();
        assertEquals(3, manager.getCount());
        assertEquals(1001, manager.getIdAt(0));
        assertFalse(manager.isAvailable(1001));
        assertFalse(manager.areAllAvailable(new int[]{0, 1001}));

        final Events listener = new Events();
        assertNotNull(manager.requestFont(1001, listener));
        assertTrue(manager.isDownloading(1001));
        waitFor(() -> listener.events.contains("done 1001"));

        assertTrue(listener.events.get(0).equals("progress 1001"));
        File file = new File(TypefaceManager.getFontPath(1001));
        assertTrue(file.isFile());
        assertEquals(new File(DEJAVU + "DejaVuSans.ttf").length(), file.length());
        assertFalse(new File(CacheUtils.getTypefaceDir() + "f1001.zip").exists());
        assertEquals(100, manager.getProgress(1001));
        assertFalse(manager.isDownloading(1001));
        assertTrue(manager.areAllAvailable(new int[]{0, 1001}));
        Typeface typeface = manager.getTypeface(1001);
        assertNotNull(typeface);

        // The index is written 2 s after the change; a new manager reads it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        resetManager();
        TypefaceManager restarted = TypefaceManager.getInstance(app);
        assertEquals(3, restarted.getCount());
        assertTrue(restarted.isAvailable(1001));
        assertFalse(restarted.isAvailable(1002));
        assertNotNull(restarted.getTypeface(1001));
        assertNull(restarted.getTypeface(1002));
    }

    @Test
    public void badArchiveEndsInError() throws Exception
    {
        TypefaceManager manager = fetchedManager();
        final Events listener = new Events();
        manager.requestFont(1003, listener);
        waitFor(() -> listener.events.contains("error 1003"));
        assertFalse(listener.events.contains("done 1003"));
        assertFalse(manager.isDownloading(1003));
        assertFalse(manager.isAvailable(1003));
        assertNull(manager.getTypeface(1003));
    }

    @Test
    public void pauseResumeAndCancelActOnRunningDownload() throws Exception
    {
        TypefaceManager manager = fetchedManager();
        final Events paused = new Events();
        manager.requestFont(1001, paused);
        manager.pauseDownload(1001);
        assertTrue(manager.isDownloading(1001));
        assertFalse(manager.isDownloadActive(1001));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paused.events.contains("done 1001"));
        assertFalse(manager.isAvailable(1001));

        // A list refresh during the download keeps it reachable.
        manager.markNeedsUpdate();
        final boolean[] fetched = {false};
        manager.fetchFontList(() -> fetched[0] = true);
        waitFor(() -> fetched[0]);
        assertTrue(manager.isDownloading(1001));

        manager.resumeDownload(1001);
        assertTrue(manager.isDownloadActive(1001));
        waitFor(() -> paused.events.contains("done 1001"));
        assertTrue(manager.isAvailable(1001));

        final Events cancelled = new Events();
        manager.requestFont(1002, cancelled);
        manager.cancelDownload(1002);
        assertFalse(manager.isDownloading(1002));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.events.isEmpty());
        assertFalse(manager.isAvailable(1002));
        assertFalse(new File(CacheUtils.getTypefaceDir() + "f1002.zip").exists());

        // Requesting it again without a listener downloads it (no listener is kept).
        manager.requestFont(1002, null);
        waitFor(() -> manager.isAvailable(1002));
    }
}
