/*
 * Checks values kept in preferences and on disk. These are the ConfigManager switches and server
 * URL with their defaults, the current theme and wallpaper ids read through ThemeManager and
 * LockWallpaperManager, theme packages unpacked from zip files, and the favorites WallpaperRecord
 * with its change broadcasts. The defaults asserted first in each test rely on nothing having been
 * stored in that test before them.
 */
package com.yy.only.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.account.WallpaperRecord;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stored state: switches, server address, current ids, theme packages, the wallpaper record.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRecordsTest {

    @Test
    public void switchesAndServerAddressHaveDefaultsAndFollowSettings() {
        // The defaults are a local server address on port 8765, the ring switch on and the examine
        // switch off. Writing the preference keys straight through PrefStorage flips both switches
        // on the same instance, so the getters read the stored values when called.
        assertEquals("http://127.0.0.1:8765", ConfigManager.getServerUrl());
        assertTrue(ConfigManager.getInstance().isRingSwitch() && !ConfigManager.getInstance().getExamineSwitch());
        ConfigManager.setServerUrl("http://127.0.0.1:9000");
        PrefStorage.putBoolean("PREFS_KEY_RING_SWITCH", false);
        PrefStorage.putBoolean("PREFS_KEY_EXAMINE_SWITCH", true);
        assertEquals("http://127.0.0.1:9000", ConfigManager.getServerUrl());
        assertTrue(!ConfigManager.getInstance().isRingSwitch() && ConfigManager.getInstance().getExamineSwitch());
    }

    @Test
    public void currentIdsAndThemePackages() throws Exception {
        // Both ids read "NO_THEME_ID" while unset. A wallpaper id set through ThemeManager is the
        // one LockWallpaperManager returns.
        assertEquals("NO_THEME_ID", ThemeManager.getCurrentThemeId());
        assertEquals("NO_THEME_ID", LockWallpaperManager.getCurrentWallpaperId());
        ThemeManager.setCurrentWallpaperId("w1");
        assertEquals("w1", LockWallpaperManager.getCurrentWallpaperId());

        ThemeManager manager = ThemeManager.getInstance();
        assertNull(manager.getTheme("t1"));
        // getTheme reads the package file at getPackagePath. A zip holding theme.json is unpacked
        // into getThemeDir and parsed into the model, including the nested stageModel. A file that
        // is not a zip gives null.
        File zip = new File(manager.getPackagePath("t1"));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("theme.json"));
            out.write("{\"themeID\":\"t1\",\"name\":\"Blue\",\"stageModel\":{\"themeID\":\"t1\"}}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("t1", manager.getTheme("t1").getStageModel().getThemeID());
        assertTrue(new File(manager.getThemeDir("t1"), "theme.json").exists());
        Files.write(new File(manager.getPackagePath("t2")).toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertNull(manager.getTheme("t2"));
    }

    @Test
    public void wallpaperRecordCountsOnlyDownloadedFiles() throws Exception {
        // Counts local ACTION_ACCOUNT_CHANGED broadcasts; the one-element array lets the anonymous
        // receiver update it.
        final int[] changes = {0};
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter(AccountHelper.ACTION_ACCOUNT_CHANGED));
        WallpaperRecord record = AccountHelper.getInstance().getFavorites();
        WallpaperModel wallpaper = new Gson().fromJson("{\"wallpaperId\":\"w7\"}", WallpaperModel.class);
        // Adding the same wallpaper twice keeps one entry. contains stays false until a file
        // exists at CacheUtils.getWallpaperPath, and getPath then returns that same path.
        record.add(wallpaper);
        record.add(wallpaper);
        assertFalse(record.contains("w7"));
        new FileOutputStream(CacheUtils.getWallpaperPath("w7")).close();
        assertTrue(record.contains("w7"));
        assertEquals(CacheUtils.getWallpaperPath("w7"), record.getPath("w7"));
        assertEquals(1, record.getWallpapers().size());
        record.remove("w7");
        assertFalse(record.contains("w7"));
        // Local broadcasts are delivered only once the main looper is idled. The two adds and one
        // remove yield two change broadcasts in all.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
    }
}
