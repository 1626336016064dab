package com.yy.only.base.utils;

import android.content.Context;

import com.yy.only.base.BaseApplication;

import java.io.File;

/**
 * The app's file locations. Every directory returned ends in "/" and exists: callers append file
 * names to it.
 */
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

    /**
     * Downloaded fonts, kept with the app's files.
     */
    public static String getTypefaceDir()
    {
        return dir(context().getFilesDir(), "typeface");
    }

    /**
     * Downloaded wallpapers, one file per wallpaper id.
     */
    public static String getWallpaperPath(String wallpaperId)
    {
        return dir(context().getFilesDir(), "wallpaper") + wallpaperId;
    }

    /**
     * Images fetched by url (icons, stickers); callers add a name such as the url's hash.
     */
    public static String getImageCachePath()
    {
        return dir(context().getCacheDir(), "image");
    }

    /**
     * Theme-category icons and other thumbnails named by their url's hash.
     */
    public static String getThumbnailCacheDir()
    {
        return dir(context().getCacheDir(), "thumbnail");
    }

    /**
     * The thumbnail kept for a theme id.
     */
    public static String getThumbnailPath(String themeId)
    {
        return getThumbnailCacheDir() + "theme_" + themeId;
    }

    /**
     * A cached file under the given name, e.g. a theme's share picture under its id.
     */
    public static String getCachePath(String name)
    {
        return dir(context().getCacheDir(), "cache") + name;
    }

    /**
     * A new file for an image the user saves, in the app's pictures directory.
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

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(String path)
    {
        return delete(new File(path));
    }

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
