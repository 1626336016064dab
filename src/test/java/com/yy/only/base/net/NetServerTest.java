/*
 * Runs NetroidHelper's requests and parsers against a content server started on the shipped data,
 * checking paging, search, totals, downloads with progress, and the error path. Requests report
 * through a Listener. The Recorder subclass logs the callback names in order and keeps the last
 * response and progress values. finished() pumps the main looper until "finish" is logged, so each
 * test asserts on a complete, ordered trace from its own Recorder. The server starts before and
 * stops after every test, and the error test stops it early to see a refused connection.
 */
package com.yy.only.base.net;

import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.utils.ValueHolder;
import com.yy.only.diy.model.FontModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetroidHelper against the content server stand-in started in-process on the shipped data
 * folder (stubs/server-data), as the start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        ConfigManager.setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records callbacks in order as "pre", then "success" or "error", then "finish"; the list is
     * synchronized in case callbacks arrive off the test thread.
     */
    static class Recorder<T> extends Listener<T> {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Stays null when a request ends in error, since only onSuccess sets it.
         */
        T response;
        long fileSize;
        long downloaded;

        @Override
        public void onPreExecute() {
            events.add("pre");
        }

        @Override
        public void onSuccess(T response) {
            this.response = response;
            events.add("success");
        }

        @Override
        public void onError(NetroidError error) {
            events.add("error");
        }

        /**
         * Only the latest pair is kept, so after a complete download both fields should equal the
         * file length.
         */
        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            this.fileSize = fileSize;
            this.downloaded = downloadedSize;
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    /**
     * Same polling loop as in the fragment tests: a 20 second limit, with the main looper idled
     * every 10 ms.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static <T> Recorder<T> finished(final Recorder<T> recorder) throws Exception {
        waitFor(() -> recorder.events.contains("finish"));
        return recorder;
    }

    @Test
    public void listsArePagedSearchedAndCarryTheirTotal() throws Exception {
        Recorder<JSONObject> top = new Recorder<>();
        NetroidHelper.requestTopThemes(3, 2, top);
        ValueHolder<Long> total = new ValueHolder<>(0L);
        // The parser fills total with the count across all pages but returns only this page's
        // items: here 2 of 16.
        ArrayList<ThemePackageModel> themes = NetroidHelper.parseThemeList(finished(top).response, total);
        assertEquals(16L, (long) total.value);
        assertEquals(2, themes.size());
        assertEquals("t1007", themes.get(0).getThemeID());
        assertEquals("t1003", themes.get(1).getThemeID());
        assertTrue(themes.get(1).isVip());

        Recorder<JSONObject> search = new Recorder<>();
        NetroidHelper.searchWallpapers("Night", 1, 10, search);
        ArrayList<WallpaperModel> found = NetroidHelper.parseWallpaperList(finished(search).response, total);
        assertEquals(1L, (long) total.value);
        assertEquals("w2003", found.get(0).getWallpaperId());
        // Relative file paths in the data are expected back prefixed with the running server's
        // URL.
        assertEquals(server.getUrl() + "/files/wallpapers/w2003_large.png", found.get(0).getLargeUrl());
        assertEquals("Cy", found.get(0).getWallpaperExtraInfo().author);

        Recorder<JSONObject> category = new Recorder<>();
        // Category "1" holds 7 themes, and the first two in its order are t1001 and t1003.
        NetroidHelper.requestCategoryThemes("1", 1, 10, category);
        themes = NetroidHelper.parseThemeList(finished(category).response, total);
        assertEquals(7L, (long) total.value);
        assertEquals("t1001", themes.get(0).getThemeID());
        assertEquals("t1003", themes.get(1).getThemeID());
    }

    @Test
    public void fontZipAndThemePackageDownloadWithProgress() throws Exception {
        Recorder<JSONObject> list = new Recorder<>();
        NetroidHelper.requestFontList(0, 100, true, list);
        // The parser accepts null in place of a total holder.
        ArrayList<FontModel> fonts = NetroidHelper.parseFontModels(finished(list).response, null);
        assertEquals(2, fonts.size());
        FontModel font = fonts.get(0);
        assertEquals(1001, font.getId());

        File zip = new File(folder.getRoot(), "fonts/f1001.zip");
        Recorder<Void> download = new Recorder<>();
        NetroidHelper.downloadFile(zip.getPath(), font.getDownloadUrl(), download);
        // A successful download reports exactly pre, success and finish, with no error in between.
        assertEquals(Arrays.asList("pre", "success", "finish"), finished(download).events);
        assertEquals(font.getSize(), zip.length());
        assertEquals(zip.length(), download.fileSize);
        assertEquals(zip.length(), download.downloaded);
        // No leftover file with a .tmp suffix may remain beside the finished download.
        assertFalse(new File(zip.getPath() + ".tmp").exists());
        ZipFile fontZip = new ZipFile(zip);
        assertEquals(1, fontZip.size());
        // The zip holds one entry whose size matches the system font file, so the archive wraps
        // that font unchanged.
        assertEquals(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length(),
                fontZip.getEntry("DejaVuSans.ttf").getSize());
        fontZip.close();

        Recorder<JSONObject> recommend = new Recorder<>();
        NetroidHelper.requestRecommendThemes(1, 2, recommend);
        // Takes item 1 of the first recommend page, whose package is saved as t1002.zip.
        ThemePackageModel theme = NetroidHelper.parseThemeList(finished(recommend).response, null).get(1);
        File pack = new File(folder.getRoot(), "t1002.zip");
        Recorder<Void> packDownload = new Recorder<>();
        NetroidHelper.downloadFile(pack.getPath(), theme.getPackageUrl(), packDownload);
        assertTrue(finished(packDownload).events.contains("success"));
        assertEquals(theme.getSize(), pack.length());
        ZipFile packZip = new ZipFile(pack);
        // The package carries a theme.json whose wallpaper field names another entry in the same
        // zip, and that entry must not be empty.
        ZipEntry json = packZip.getEntry("theme.json");
        ThemeModel model = new Gson().fromJson(
                new InputStreamReader(packZip.getInputStream(json), StandardCharsets.UTF_8), ThemeModel.class);
        assertEquals("t1002", model.getStageModel().getThemeID());
        assertTrue(packZip.getEntry(model.getStageModel().getWallpaper()).getSize() > 0);
        packZip.close();
    }

    @Test
    public void missingItemsFilesAndServerEndInOnError() throws Exception {
        Recorder<JSONObject> unknown = new Recorder<>();
        // An unknown city ends in error rather than in an empty success.
        NetroidHelper.requestWeather("No Such City", unknown);
        assertEquals(Arrays.asList("pre", "error", "finish"), finished(unknown).events);

        File target = new File(folder.getRoot(), "w.png");
        Recorder<Void> missing = new Recorder<>();
        NetroidHelper.downloadFile(target.getPath(), server.getUrl() + "/files/nothing/w9999.jpg", missing);
        assertEquals(Arrays.asList("pre", "error", "finish"), finished(missing).events);
        // A failed download leaves no file at the target path.
        assertFalse(target.exists());

        // Stopping the server makes the next request fail to connect; parseAds on the resulting
        // null response must still return an empty list.
        server.stop();
        Recorder<JSONObject> down = new Recorder<>();
        NetroidHelper.requestThemeTypes(down);
        assertEquals(Arrays.asList("pre", "error", "finish"), finished(down).events);
        assertTrue(NetroidHelper.parseAds(down.response).isEmpty());
    }
}
