/*
 * Builds file paths under the app's internal files, cache and external pictures directories,
 * creating each directory on demand, and deletes files or whole directory trees. dir always
 * returns an absolute path ending in a slash, so callers can append a file name directly.
 */
package com.yy.only.base.utils;

import android.content.Context;

import com.yy.only.base.BaseApplication;

import java.io.File;

public class CacheUtils
{
    private static String dir(File root, String name)
    {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    private static Context context()
    {
        return BaseApplication.getInstance();
    }

    public static String getTypefaceDir()
    {
        return dir(context().getFilesDir(), "typeface");
    }

    public static String getWallpaperPath(String wallpaperId)
    {
        return dir(context().getFilesDir(), "wallpaper") + wallpaperId;
    }

    public static String getImageCachePath()
    {
        return dir(context().getCacheDir(), "image");
    }

    public static String getThumbnailCacheDir()
    {
        return dir(context().getCacheDir(), "thumbnail");
    }

    public static String getThumbnailPath(String themeId)
    {
        return getThumbnailCacheDir() + "theme_" + themeId;
    }

    public static String getCachePath(String name)
    {
        return dir(context().getCacheDir(), "cache") + name;
    }

    /**
     * Falls back to internal files when the external pictures directory is unavailable. Names come
     * from the current millisecond, so two calls within one millisecond get the same path.
     */
    public static String newImagePath()
    {
        File root = context().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (root == null)
        {
            root = context().getFilesDir();
        }
        return dir(root, "saved") + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static boolean deleteFile(String path)
    {
        return delete(new File(path));
    }

    /**
     * Deletes children depth-first. The result reports only the top-level delete.
     */
    private static boolean delete(File file)
    {
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        return file.delete();
    }
}
