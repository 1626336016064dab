/*
 * Stores the current theme and wallpaper ids in preferences, with NO_THEME_ID standing for none.
 * Each theme lives under files/themes as <id>.zip beside an unpacked <id> folder. getTheme and
 * saveTheme share theme.json in that folder and are synchronized on the instance, so a read,
 * unpack or write never overlaps another.
 */
package com.yy.only.base.manager;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.ZipUtils;
import com.yy.only.diy.model.ThemeModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * The themes on disk and the current theme and wallpaper ids. A theme package is a zip holding
 * theme.json (a ThemeModel) and its files; it is unpacked into the theme's folder on first use.
 */
public class ThemeManager {
    public static final String NO_THEME_ID = "NO_THEME_ID";
    static final String KEY_CURRENT_THEME_ID = "PREFS_KEY_CURRENT_THEME_ID";
    static final String KEY_CURRENT_WALLPAPER_ID = "PREFS_KEY_CURRENT_WALLPAPER_ID";
    private static final String THEME_FILE = "theme.json";

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public static String getCurrentThemeId() {
        return PrefStorage.getString(KEY_CURRENT_THEME_ID, NO_THEME_ID);
    }

    public static void setCurrentThemeId(String themeId) {
        // Null is stored as NO_THEME_ID rather than cleared.
        PrefStorage.putString(KEY_CURRENT_THEME_ID, themeId == null ? NO_THEME_ID : themeId);
    }

    public static String getCurrentWallpaperId() {
        return PrefStorage.getString(KEY_CURRENT_WALLPAPER_ID, NO_THEME_ID);
    }

    public static void setCurrentWallpaperId(String wallpaperId) {
        PrefStorage.putString(KEY_CURRENT_WALLPAPER_ID, wallpaperId == null ? NO_THEME_ID : wallpaperId);
    }

    private static File getThemesRoot() {
        File root = new File(BaseApplication.getInstance().getFilesDir(), "themes");
        // Created on every call so callers can write into it directly; mkdirs does nothing when
        // the folder exists.
        root.mkdirs();
        return root;
    }

    public String getPackagePath(String themeId) {
        return new File(getThemesRoot(), themeId + ".zip").getAbsolutePath();
    }

    public File getThemeDir(String themeId) {
        return new File(getThemesRoot(), themeId);
    }

    /**
     * Unpacks the zip only when theme.json is missing and the zip exists, then reads theme.json. A
     * null id, no files, or unreadable or invalid JSON all give null.
     */
    public synchronized ThemeModel getTheme(String themeId) {
        if (themeId == null) {
            return null;
        }
        File themeFile = new File(getThemeDir(themeId), THEME_FILE);
        File packageFile = new File(getPackagePath(themeId));
        if (!themeFile.exists() && packageFile.exists()) {
            ZipUtils.unzipFile(packageFile.getAbsolutePath(), getThemeDir(themeId).getAbsolutePath() + File.separator);
        }
        if (!themeFile.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(themeFile), "UTF-8")) {
            return new Gson().fromJson(reader, ThemeModel.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes only theme.json, replacing any earlier one, and returns false on a write error; the
     * theme's id names the folder.
     */
    public synchronized boolean saveTheme(ThemeModel theme) {
        File dir = getThemeDir(theme.getThemeID());
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, THEME_FILE)), "UTF-8")) {
            new Gson().toJson(theme, writer);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
