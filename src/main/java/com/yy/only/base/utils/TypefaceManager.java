/*
 * Singleton catalogue of built-in and downloadable fonts. App fonts come from the saved index and
 * are replaced by each fetched server list; third-party fonts come from the saved index only. Both
 * are merged into allFonts, which every id lookup, download and typeface load searches.
 * Construction loads or migrates the index, moves font files to per-id paths and builds the list.
 * A download runs through requestFont, startDownload, FontDownloadCallback and UnzipTask, and
 * failures end in onDownloadFailed. Saves are debounced onto the handler, and the lists are
 * unsynchronized, so calls and callbacks belong on the thread that first called getInstance.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Map;

public class TypefaceManager
{
    private static TypefaceManager instance;

    /**
     * File names under the typeface directory that relocateFiles moves to the id paths of the
     * built-in fonts; they pair by position with builtinIds.
     */
    private static final String[] fontFileNames = {"hua_kang_wa_wa_jian_w5.ttf",
            "complete_in_him.ttf", "helvetica_neue.ttf"};
    // Ids of the built-in fonts, matching fontFileNames by position
    private static final int[] builtinIds = {-3, -2, -1};

    private Context context;
    /**
     * Fonts from the saved index or from the latest fetched list. FontListCallback replaces these
     * contents but carries over the state of fonts it already knew.
     */
    ArrayList<FontItem> appFonts;
    /**
     * Filled only from the saved index. An entry is left out of allFonts when an app font has the
     * same id.
     */
    private ArrayList<FontItem> thirdPartyFonts;
    /**
     * Merged view that all id lookups use. Positions from indexOf, or those given to getIdAt,
     * change whenever rebuildFontList runs.
     */
    ArrayList<FontItem> allFonts;
    private ArrayList<FontListChangeListener> changeListeners;
    /**
     * Listeners waiting for a fetch in flight; FontListCallback.onFinish calls each one and then
     * clears the list.
     */
    ArrayList<FontListListener> pendingCallbacks;
    private LruCache<Integer, Typeface> typefaceCache;

    /**
     * Created with no arguments, so it posts to the Looper of the thread that constructs the
     * singleton; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    /**
     * Stays true until a fetch finishes. markNeedsUpdate sets it again so that the next
     * fetchFontList goes to the network.
     */
    boolean needsUpdate = true;
    private ImageLoader thumbnailLoader = new ImageLoader();

    /**
     * Set while a SaveIndexTask is pending, so scheduleSave posts at most one at a time.
     */
    boolean saveScheduled = false;

    private TypefaceManager(Context context)
    {
        // Only the application context is kept, since the singleton outlives any caller's
        // component.
        this.context = context.getApplicationContext();
        appFonts = new ArrayList<FontItem>();
        thirdPartyFonts = new ArrayList<FontItem>();
        allFonts = new ArrayList<FontItem>();
        changeListeners = new ArrayList<FontListChangeListener>();
        pendingCallbacks = new ArrayList<FontListListener>();
        // Holds at most two typefaces, so loading a third id evicts the one used least recently.
        // For example, loading 5, then 7, then 9 drops 5.
        typefaceCache = new LruCache<Integer, Typeface>(2);

        init();
    }

    /**
     * Not synchronized. The context of the first call is used, and contexts passed later are
     * ignored.
     */
    public static TypefaceManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TypefaceManager(context);
        }
        return instance;
    }

    public void addListener(FontListChangeListener listener)
    {
        changeListeners.add(listener);
    }

    public void removeListener(FontListChangeListener listener)
    {
        changeListeners.remove(listener);
    }

    /**
     * Creates the third-party and fallback folders under the typeface directory; mkdirs leaves
     * existing folders as they are.
     */
    public static void ensureDirectories()
    {
        String dir = getThirdPartyDir();
        new File(dir).mkdirs();
        dir = getFallbackDir();
        new File(dir).mkdirs();
    }

    /**
     * The order matters. relocateFiles rewrites the paths loadIndex read, then rebuildFontList
     * builds allFonts from those lists, and the thumbnail purge walks allFonts, so it comes last.
     */
    private void init()
    {
        loadIndex();

        relocateFiles();

        rebuildFontList();

        int currentVersion = PrefStorage.getInt(
                "PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION", 0);
        // Any stored version other than 2, including the default 0 when none is stored, deletes
        // each font's id-named thumbnail once and then records 2. Thumbnails that loadThumbnail
        // caches under hashed keys are not touched.
        if (currentVersion != 2)
        {
            for (FontItem f : allFonts)
            {
                File file = new File(getThumbPath(f.info.id));
                if (file.exists())
                {
                    file.delete();
                }
            }

            PrefStorage.putInt("PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION", 2);
        }
    }

    /**
     * Moves font files to the id paths from getFontPath; for example, the built-in
     * helvetica_neue.ttf becomes the file -1 in the typeface directory. A file moves only when the
     * target is missing and the source exists. A failed rename is not reported, and third-party
     * fonts are not moved.
     */
    private void relocateFiles()
    {
        boolean relocated = false;

        for (int i = 0; i < builtinIds.length; ++i)
        {
            int fontId = builtinIds[i];
            String src = CacheUtils.getTypefaceDir() + fontFileNames[i];
            String dst = getFontPath(fontId);

            if (TextUtils.isEmpty(src) || src.compareTo(dst) == 0)
            {
                continue;
            }

            File srcFile = new File(src);
            File dstFile = new File(dst);

            if (!dstFile.exists() && srcFile.exists())
            {
                srcFile.renameTo(dstFile);
                relocated = true;
            }
        }

        for (FontItem f : appFonts)
        {
            int fontId = f.info.id;
            String src = f.info.path;
            String dst = getFontPath(fontId);

            if (!TextUtils.isEmpty(src) && src.compareTo(dst) != 0)
            {
                File srcFile = new File(src);
                File dstFile = new File(dst);

                if (!dstFile.exists() && srcFile.exists())
                {
                    srcFile.renameTo(dstFile);
                    relocated = true;
                }
            }

            // Every app font's path is set to its id path even when no file moved, so later
            // lookups look there.
            f.info.path = dst;
        }

        // A save is scheduled here only when a file moved, though the rebuildFontList that init
        // calls next schedules one regardless.
        if (relocated)
        {
            scheduleSave();
        }
    }

    private String getIndexFile()
    {
        return CacheUtils.getTypefaceDir() + "index";
    }

    /**
     * Reads the older SharedPreferences store named typeface into items. If key holds a JSON
     * array, each non-null FontInfo in it becomes an item. Otherwise every preference whose name
     * parses as an int is read as one FontInfo, with that int as its id. Other names are skipped
     * after their stack trace is printed.
     */
    private void loadFromPrefs(String key, ArrayList<FontItem> items)
    {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences("typeface",
                Context.MODE_PRIVATE);
        String code = pref.getString(key, "");

        if (TextUtils.isEmpty(code))
        {
            Map<String, ?> keys = pref.getAll();
            for (String k : keys.keySet())
            {
                FontItem item = new FontItem(this);
                try
                {
                    int id = Integer.parseInt(k);
                    FontInfo info = gson.fromJson(pref.getString(k, ""),
                            FontInfo.class);
                    info.id = id;
                    item.info = info;
                    items.add(item);
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        } else
        {
            FontInfo[] infos = gson.fromJson(code, FontInfo[].class);
            if (infos != null)
            {
                for (FontInfo info : infos)
                {
                    if (info == null)
                    {
                        continue;
                    }
                    FontItem item = new FontItem(this);
                    item.info = info;
                    items.add(item);
                }
            }
        }
    }

    /**
     * Reads the older index file into both lists and skips null entries. Any exception is
     * swallowed, so a file that cannot be parsed adds nothing.
     */
    private void loadFromFile(File json)
    {
        Gson gson = new Gson();

        try (JsonReader reader = new JsonReader(new FileReader(json)))
        {
            FontIndex fontIndex = gson.fromJson(reader, FontIndex.class);
            if (fontIndex == null)
            {
                return;
            }

            if (fontIndex.appTypefaces != null)
            {
                for (FontInfo info : fontIndex.appTypefaces)
                {
                    if (info == null)
                    {
                        continue;
                    }
                    FontItem item = new FontItem(this);
                    item.info = info;
                    appFonts.add(item);
                }
            }

            if (fontIndex.thirdPartyTypefaces != null)
            {
                for (FontInfo info : fontIndex.thirdPartyTypefaces)
                {
                    if (info == null)
                    {
                        continue;
                    }
                    FontItem item = new FontItem(this);
                    item.info = info;
                    thirdPartyFonts.add(item);
                }
            }
        } catch (Exception ignored)
        {
        }
    }

    /**
     * Looks for the index in three places, in order: the JSON string in PrefStorage, then the
     * older index file, then the older SharedPreferences store. The file is deleted and the store
     * cleared after reading. After either migration, scheduleSave writes the PrefStorage copy, so
     * the next start takes the first branch.
     */
    private void loadIndex()
    {
        Gson gson = new Gson();
        String code = PrefStorage.getString(
                "PREFS_KEY_TYPEFACE_INDEXER_JSON", "");

        if (TextUtils.isEmpty(code))
        {
            File json = new File(getIndexFile());
            if (json.exists())
            {
                loadFromFile(json);
                // The file is deleted even when parsing failed, so a bad file is only tried once.
                json.delete();
            } else
            {
                loadFromPrefs("KEY_SERIALIZED_JSON", appFonts);

                SharedPreferences pref = context.getSharedPreferences(
                        "typeface", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
            }

            scheduleSave();
        } else
        {
            try
            {
                FontIndex fontIndex = gson.fromJson(code, FontIndex.class);
                // A JSON null gives a null index and leaves both lists empty. A parse error is
                // swallowed and has the same result.
                if (fontIndex == null)
                {
                    return;
                }

                if (fontIndex.appTypefaces != null)
                {
                    for (FontInfo info : fontIndex.appTypefaces)
                    {
                        if (info == null)
                        {
                            continue;
                        }
                        FontItem item = new FontItem(this);
                        item.info = info;
                        appFonts.add(item);
                    }
                }

                if (fontIndex.thirdPartyTypefaces != null)
                {
                    for (FontInfo info : fontIndex.thirdPartyTypefaces)
                    {
                        if (info == null)
                        {
                            continue;
                        }
                        FontItem item = new FontItem(this);
                        item.info = info;
                        thirdPartyFonts.add(item);
                    }
                }
            } catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Debounces saves. The first call posts a SaveIndexTask for 2000 ms later, and further calls
     * do nothing until it has run; for example, three changes within two seconds produce one save.
     * The task reads the lists when it runs, so later changes are included.
     */
    final void scheduleSave()
    {
        if (!saveScheduled)
        {
            saveScheduled = true;
            handler.postDelayed(new SaveIndexTask(this), 2000);
        }
    }

    /**
     * Writes only the FontInfo of app and third-party fonts. allFonts is derived from these, and
     * download state, progress and listeners are not persisted.
     */
    final void saveIndex()
    {
        Gson gson = new Gson();
        FontIndex fontIndex = new FontIndex();
        fontIndex.appTypefaces = new FontInfo[appFonts.size()];
        for (int i = 0; i < appFonts.size(); ++i)
        {
            fontIndex.appTypefaces[i] = appFonts.get(i).info;
        }
        fontIndex.thirdPartyTypefaces = new FontInfo[thirdPartyFonts.size()];
        for (int i = 0; i < thirdPartyFonts.size(); ++i)
        {
            fontIndex.thirdPartyTypefaces[i] = thirdPartyFonts.get(i).info;
        }

        PrefStorage.putString("PREFS_KEY_TYPEFACE_INDEXER_JSON",
                gson.toJson(fontIndex, FontIndex.class));
    }

    /**
     * App fonts come first, in their own order, followed by each third-party font whose id is not
     * yet present. Example: app ids [5, 7] and third-party ids [7, 9] give [5, 7, 9], where 7 is
     * the app item. Duplicate ids among app fonts are all kept.
     */
    final void rebuildFontList()
    {
        allFonts.clear();
        allFonts.addAll(appFonts);

        for (FontItem f : thirdPartyFonts)
        {
            boolean found = false;
            for (FontItem existing : allFonts)
            {
                if (existing.info.id == f.info.id)
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                allFonts.add(f);
            }
        }

        scheduleSave();

        // Listeners are called from the live list, so one must not add or remove listeners from
        // inside onFontListChanged.
        for (FontListChangeListener listener : changeListeners)
        {
            listener.onFontListChanged();
        }
    }

    public int getCount()
    {
        return allFonts.size();
    }

    /**
     * An out-of-range position gives 0, which isAvailable reports as available and getTypeface
     * turns into null.
     */
    public int getIdAt(int position)
    {
        if (position < 0 || position >= allFonts.size())
        {
            return 0;
        }
        return allFonts.get(position).info.id;
    }

    /**
     * Returns the first position in allFonts with this id, or -1 if there is none; the search is
     * linear in the list size.
     */
    final int indexOf(int fontId)
    {
        for (int i = 0; i < allFonts.size(); ++i)
        {
            if (allFonts.get(i).info.id == fontId)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when the font at this position has a non-empty path that exists on disk.
     */
    private boolean hasLocalFile(int index)
    {
        if (index < 0 || index >= allFonts.size())
        {
            return false;
        }

        FontItem item = allFonts.get(index);
        String path = item.info.path;
        if (TextUtils.isEmpty(path))
        {
            return false;
        }

        return new File(path).exists();
    }

    /**
     * A null or empty array counts as all available, and the first unavailable id ends the scan.
     */
    public boolean areAllAvailable(int[] ids)
    {
        if (ids != null)
        {
            for (int id : ids)
            {
                if (!isAvailable(id))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Id 0 always counts as available. Any other font is available when its listed path exists,
     * or, listed or not, when its id path or a fallback copy named by its id exists: the places
     * getTypeface loads from.
     */
    public boolean isAvailable(int fontId)
    {
        if (fontId == 0)
        {
            return true;
        }

        // When no item matches, index ends at the list size with found still false, so only the id
        // path and the fallback path are checked.
        int index = 0;
        boolean found = false;
        while (index < allFonts.size())
        {
            FontItem item = allFonts.get(index);
            if (item.info.id == fontId)
            {
                found = true;
                break;
            }
            ++index;
        }
        if (found)
        {
            if (hasLocalFile(index))
            {
                return true;
            }
        }

        if (new File(getFontPath(fontId)).exists())
        {
            return true;
        }

        String full = getFallbackFile(fontId);
        File f = new File(full);
        return f.exists();
    }

    /**
     * Only the three ids in builtinIds count as built in.
     */
    public boolean isBuiltIn(int fontId)
    {
        for (int id : builtinIds)
        {
            if (id == fontId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a download controller is attached, even a paused one; isDownloadActive asks the
     * controller whether it is transferring.
     */
    public boolean isDownloading(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return false;
        }
        return allFonts.get(index).downloadTask != null;
    }

    public boolean isDownloadActive(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return false;
        }

        if (!isDownloading(fontId))
        {
            return false;
        }

        return allFonts.get(index).downloadTask.isDownloading();
    }

    /**
     * Keeps the controller so that resumeDownload can continue. Unknown ids and fonts with no
     * download are ignored.
     */
    public void pauseDownload(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return;
        }
        if (allFonts.get(index).downloadTask != null)
        {
            allFonts.get(index).downloadTask.pause();
        }
    }

    /**
     * Discards the transfer and drops the controller and listeners without calling any listener,
     * so a later requestFont starts a new download.
     */
    public void cancelDownload(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return;
        }
        if (allFonts.get(index).downloadTask != null)
        {
            allFonts.get(index).downloadTask.discard();
            allFonts.get(index).downloadTask = null;
            allFonts.get(index).listeners.clear();
        }
    }

    /**
     * Returns the size from the font's FontInfo, or 0 for an unknown id.
     */
    public int getFontSize(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return 0;
        }
        return allFonts.get(index).info.size;
    }

    public void resumeDownload(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return;
        }
        if (allFonts.get(index).downloadTask != null)
        {
            allFonts.get(index).downloadTask.resume();
        }
    }

    public int getProgress(int fontId)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return 0;
        }
        return allFonts.get(index).progress;
    }

    /**
     * When the list is current, the listener is posted to the handler, so it runs later rather
     * than inside this call, and null is returned. Otherwise the listener is queued and a request
     * is sent. needsUpdate only turns false in onFinish, so each call made during a fetch sends
     * another request, and the first to finish calls every queued listener.
     */
    public com.duowan.mobile.netroid.request.JsonObjectRequest fetchFontList(FontListListener listener)
    {
        if (!needsUpdate)
        {
            handler.post(new DispatchCallbackTask(this, listener));
            return null;
        }

        if (listener != null)
        {
            pendingCallbacks.add(listener);
        }

        return NetroidHelper.requestFontList(0, 100, true, new FontListCallback(this));
    }

    public void markNeedsUpdate()
    {
        needsUpdate = true;
    }

    public static String getStorageDir()
    {
        return CacheUtils.getTypefaceDir();
    }

    /**
     * Example: id 42 gives the typeface directory followed by thumb_42.
     */
    public static String getThumbPath(int id)
    {
        return CacheUtils.getTypefaceDir() + "thumb_" + id;
    }

    public static String getFallbackDir()
    {
        return CacheUtils.getTypefaceDir() + "/fallback/";
    }

    public static String getFallbackFile(int id)
    {
        return getFallbackDir() + id;
    }

    public static String getThirdPartyDir()
    {
        return CacheUtils.getTypefaceDir() + "/third_party/";
    }

    public static String getStorageRoot()
    {
        return CacheUtils.getTypefaceDir();
    }

    /**
     * The path a font is stored at once downloaded or relocated. For example, id 42 gives the
     * typeface directory followed by 42, and id -1 ends in -1.
     */
    public static String getFontPath(int fontId)
    {
        return getStorageRoot() + fontId;
    }

    /**
     * Copies a listed font's file to fallback/<id> once, when the id is at least 2000000 and no
     * copy exists yet. Other ids, unlisted fonts and empty paths are left alone. isAvailable and
     * getTypeface check this copy last.
     */
    public void copyToFallback(int fontId)
    {
        if (fontId >= 2000000)
        {
            String full = getFallbackFile(fontId);
            File f = new File(full);
            if (!f.exists())
            {
                int index = indexOf(fontId);
                if (index != -1)
                {
                    FontItem font = allFonts.get(index);
                    String src = font.info.path;
                    if (!src.isEmpty())
                    {
                        FileCopyUtils.copyFile(src, full);
                    }
                }
            }
        }
    }

    /**
     * Handles a request in this order. An unknown id returns null with no callback. A file already
     * on disk calls onDownloaded at once and returns null. A missing download URL returns null
     * with no callback. Otherwise the listener joins the font's listeners, and the running
     * download's controller or a newly started one is returned, so several callers share one
     * transfer.
     */
    public com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController requestFont(int fontId,
            FontDownloadListener listener)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return null;
        }

        if (hasLocalFile(index))
        {
            if (listener != null)
            {
                listener.onDownloaded(fontId);
            }
            return null;
        }

        if (allFonts.get(index).info.downloadUrl == null)
        {
            return null;
        }

        if (listener != null)
        {
            allFonts.get(index).listeners.add(listener);
        }
        if (allFonts.get(index).downloadTask != null)
        {
            return allFonts.get(index).downloadTask;
        }

        startDownload(allFonts.get(index));
        return allFonts.get(index).downloadTask;
    }

    /**
     * Saves into the typeface directory under the URL's last path segment; for example, a URL
     * ending in /fonts/a.zip saves to the directory plus a.zip. The item is marked downloading
     * with the new controller.
     */
    private void startDownload(FontItem item)
    {
        final int id = item.info.id;
        Uri uri = Uri.parse(item.info.downloadUrl);
        String filename = uri.getLastPathSegment();
        String savePath = CacheUtils.getTypefaceDir() + filename;

        item.downloading = true;
        item.downloadTask = NetroidHelper.downloadFile(savePath, item.info.downloadUrl,
                new FontDownloadCallback(this, id, savePath));
    }

    /**
     * Runs on UnzipTask's worker thread. It extracts the archive into the typeface directory and
     * deletes the archive. If there is exactly one entry, that entry is renamed to name and name
     * is returned. Otherwise, after a failed unzip, an empty archive or several entries, the empty
     * string is returned, which UnzipTask treats as failure. Directory entries count toward the
     * total, and the rename result is not checked.
     */
    static String unzipFont(String path, String name)
    {
        ArrayList<String> entries = new ArrayList<String>();
        ZipUtils.unzipFile(path, CacheUtils.getTypefaceDir(), entries);
        CacheUtils.deleteFile(path);

        if (entries.size() == 1)
        {
            File dest = new File(CacheUtils.getTypefaceDir() + entries.get(0));
            dest.renameTo(new File(name));
        } else
        {
            name = "";
        }
        return name;
    }

    /**
     * Clears the download state and sends onError through a copy of the listeners, so a listener
     * may call requestFont from its callback. The original list is cleared afterwards, and unknown
     * ids are ignored.
     */
    final void onDownloadFailed(int fontId)
    {
        int index = indexOf(fontId);
        if (index != -1)
        {
            allFonts.get(index).downloading = false;
            allFonts.get(index).downloadTask = null;
            ArrayList<FontDownloadListener> listeners = new ArrayList<FontDownloadListener>();
            listeners.addAll(allFonts.get(index).listeners);
            for (FontDownloadListener listener : listeners)
            {
                listener.onError(fontId);
            }
            allFonts.get(index).listeners.clear();
        }
    }

    /**
     * Without a thumbnail URL, the id-named local thumbnail is both the source and the cache key.
     * With a URL, the key is built from the URL's hashCode; for example, a hash of 123 gives
     * thumbnail_123 in the typeface directory.
     */
    public void loadThumbnail(int fontId, ImageView view)
    {
        int index = indexOf(fontId);
        if (index < 0 || index >= allFonts.size())
        {
            return;
        }

        FontItem item = allFonts.get(index);
        String url = item.info.thumbUrl;
        String key;
        String defaultUrl;
        if (TextUtils.isEmpty(url))
        {
            url = getThumbPath(fontId);
            key = url;
            defaultUrl = url;
        } else
        {
            key = getStorageDir() + "thumbnail_" + url.hashCode();
            defaultUrl = url;
        }

        thumbnailLoader.loadImage(view, null, defaultUrl, key, true);
    }

    /**
     * Tries the sources in order and caches the first typeface made: the path of each listed item
     * with this id, then the id path, then the fallback copy. A load that throws moves on to the
     * next source. Failures are not cached, so a missing font is retried on each call. Id 0
     * returns null.
     */
    public Typeface getTypeface(int fontId)
    {
        if (fontId == 0)
        {
            return null;
        }

        Typeface tf = typefaceCache.get(fontId);
        if (tf != null)
        {
            return tf;
        }

        for (int i = 0; i < allFonts.size(); ++i)
        {
            if (fontId == allFonts.get(i).info.id)
            {
                try
                {
                    tf = Typeface.createFromFile(allFonts.get(i).info.path);
                    typefaceCache.put(fontId, tf);
                    return tf;
                } catch (RuntimeException e)
                {
                }
            }
        }

        try
        {
            tf = Typeface.createFromFile(getFontPath(fontId));
            if (tf != null)
            {
                typefaceCache.put(fontId, tf);
                return tf;
            }
        } catch (Exception ignored)
        {
        }

        try
        {
            tf = Typeface.createFromFile(getFallbackFile(fontId));
            if (tf != null)
            {
                typefaceCache.put(fontId, tf);
                return tf;
            }
        } catch (Exception ignored)
        {
        }

        return null;
    }
}
