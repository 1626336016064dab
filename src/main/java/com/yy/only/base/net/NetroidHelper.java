/*
 * Builds each server URL as the configured base plus a path and query, queues it as a JSON GET on
 * one shared RequestQueue and returns the request. File downloads go through one shared
 * FileDownloader and return its controller. The parse methods pair with the request methods. All
 * but parseWeather pass through parseList, which fills a typed list through Gson and can copy the
 * answer's total count into a ValueHolder.
 */
package com.yy.only.base.net;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.google.gson.Gson;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.ad.model.WallpaperAdModel;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.ValueHolder;
import com.yy.only.diy.model.FontModel;
import com.yy.only.diy.model.StickyTypeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.ThemeTagModel;
import com.yy.only.diy.model.ThemeTypeModel;
import com.yy.only.diy.model.WallpaperModel;
import com.yy.only.diy.model.WallpaperTagModel;
import com.yy.only.diy.model.WallpaperTypeModel;
import com.yy.only.diy.model.WeatherModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's requests to its content server (address from ConfigManager.getServerUrl()) and the
 * parsers of its answers. A list answer is {"code":0,"total":N,"list":[...]} whose items carry
 * the model's field names; pages are 1-based. Listeners are called on the main thread.
 */
public class NetroidHelper {
    /**
     * Shared by every parser; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();
    /**
     * Set only by getRequestQueue, on first use.
     */
    private static RequestQueue requestQueue;
    private static FileDownloader fileDownloader;

    public interface DownloadCallback {
        void onDownloaded(WallpaperModel model);

        void onDownloadFailed(WallpaperModel model);
    }

    /**
     * Synchronized so two threads asking at the same moment still share one queue.
     */
    static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }

    /**
     * The same lazy, synchronized creation, for the one downloader that all downloads share.
     */
    static synchronized FileDownloader getFileDownloader() {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        return fileDownloader;
    }

    /**
     * Reads the server address at call time, so a changed address applies to later requests. The
     * cast assumes add hands back the request it was given.
     */
    private static JsonObjectRequest get(String pathAndQuery, Listener<JSONObject> listener) {
        String url = ConfigManager.getServerUrl() + pathAndQuery;
        return (JsonObjectRequest) getRequestQueue().add(new JsonObjectRequest(url, listener));
    }

    /**
     * Example: page 2 and size 20 give "page=2&size=20".
     */
    private static String pageQuery(int page, int size) {
        return "page=" + page + "&size=" + size;
    }

    /**
     * Form-encodes a query value in UTF-8, with null sent as empty: "a b&c" becomes "a+b%26c".
     * UTF-8 is always supported, so the catch is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    public static JsonObjectRequest requestRecommendThemes(int page, int size, Listener<JSONObject> listener) {
        return get("/themes/recommend?" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest requestTopThemes(int page, int size, Listener<JSONObject> listener) {
        return get("/themes/top?" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest requestHotThemes(int page, int size, Listener<JSONObject> listener) {
        return get("/themes/recent_hot?" + pageQuery(page, size), listener);
    }

    /**
     * The type code goes out as the tag parameter.
     */
    public static JsonObjectRequest requestCategoryThemes(String typeCode, int page, int size, Listener<JSONObject> listener) {
        return get("/themes?tag=" + encode(typeCode) + "&" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest searchThemes(String keyword, int page, int size, Listener<JSONObject> listener) {
        return get("/themes/search?keyword=" + encode(keyword) + "&" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest requestThemeTypes(Listener<JSONObject> listener) {
        return get("/theme/types", listener);
    }

    /**
     * Tags page by offset and limit instead of page and size.
     */
    public static JsonObjectRequest requestThemeTags(int offset, int limit, Listener<JSONObject> listener) {
        return get("/theme/tags?offset=" + offset + "&limit=" + limit, listener);
    }

    /**
     * When given, total receives the answer's total count for paging.
     */
    public static ArrayList<ThemePackageModel> parseThemeList(JSONObject json, ValueHolder<Long> total) {
        return parseList(json, ThemePackageModel[].class, total);
    }

    public static ArrayList<ThemeTypeModel> parseThemeTypes(JSONObject json) {
        return parseList(json, ThemeTypeModel[].class, null);
    }

    public static ArrayList<ThemeTagModel> parseTags(JSONObject json) {
        return parseList(json, ThemeTagModel[].class, null);
    }


    /**
     * Recommended wallpapers come as one unpaged list.
     */
    public static JsonObjectRequest requestRecommendWallpapers(Listener<JSONObject> listener) {
        return get("/wallpapers/recommend", listener);
    }

    public static JsonObjectRequest requestTopWallpapers(int page, int size, Listener<JSONObject> listener) {
        return get("/wallpapers/top?" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest requestCatalogWallpapers(String catalogId, int page, int size,
            Listener<JSONObject> listener) {
        return get("/wallpapers?catalog=" + encode(catalogId) + "&" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest searchWallpapers(String keyword, int page, int size, Listener<JSONObject> listener) {
        return get("/wallpapers/search?keyword=" + encode(keyword) + "&" + pageQuery(page, size), listener);
    }

    public static JsonObjectRequest requestWallpaperTypes(Listener<JSONObject> listener) {
        return get("/wallpaper/types", listener);
    }

    public static JsonObjectRequest requestWallpaperTags(int offset, int limit, Listener<JSONObject> listener) {
        return get("/wallpaper/tags?offset=" + offset + "&limit=" + limit, listener);
    }

    /**
     * Reports an applied wallpaper with no listener, so the answer is not looked at.
     */
    public static JsonObjectRequest reportWallpaperApply(String wallpaperId) {
        return get("/report/wallpaper_apply?id=" + encode(wallpaperId), null);
    }

    public static ArrayList<WallpaperModel> parseWallpaperList(JSONObject json, ValueHolder<Long> total) {
        return parseList(json, WallpaperModel[].class, total);
    }

    public static ArrayList<WallpaperTypeModel> parseWallpaperTypes(JSONObject json) {
        return parseList(json, WallpaperTypeModel[].class, null);
    }

    public static ArrayList<WallpaperTagModel> parseWallpaperTags(JSONObject json) {
        return parseList(json, WallpaperTagModel[].class, null);
    }

    public static FileDownloader.DownloadController downloadWallpaper(String wallpaperId, String largeUrl,
            Listener<Void> listener) {
        // Saves into the wallpaper cache path for this id.
        return downloadFile(CacheUtils.getWallpaperPath(wallpaperId), largeUrl, listener);
    }

    public static FileDownloader.DownloadController downloadWallpaper(Context context, final WallpaperModel wallpaper,
            final DownloadCallback callback) {
        // Adapts the download events to DownloadCallback, handing back the same model so the
        // caller knows which wallpaper finished.
        return downloadWallpaper(wallpaper.getWallpaperId(), wallpaper.getLargeUrl(), new Listener<Void>() {
            @Override
            public void onSuccess(Void response) {
                callback.onDownloaded(wallpaper);
            }

            @Override
            public void onError(NetroidError error) {
                callback.onDownloadFailed(wallpaper);
            }
        });
    }


    public static JsonObjectRequest requestAds(int slot, Listener<JSONObject> listener) {
        // The slot goes out as a number in the query.
        return get("/ads?slot=" + slot, listener);
    }

    public static ArrayList<AdModel> parseAds(JSONObject json) {
        return parseList(json, AdModel[].class, null);
    }

    public static JsonObjectRequest requestApps(Listener<JSONObject> listener) {
        return get("/apps", listener);
    }

    public static ArrayList<AppModel> parseApps(JSONObject json) {
        return parseList(json, AppModel[].class, null);
    }

    public static JsonObjectRequest requestWallpaperAds(Listener<JSONObject> listener) {
        return get("/wallpaper_ads", listener);
    }

    public static ArrayList<WallpaperAdModel> parseWallpaperAds(JSONObject json) {
        return parseList(json, WallpaperAdModel[].class, null);
    }

    public static JsonObjectRequest requestFontList(int start, int count, boolean refresh, Listener<JSONObject> listener) {
        // Fonts page by start index and count.
        return get("/fonts?start=" + start + "&count=" + count, listener);
    }

    public static ArrayList<FontModel> parseFontModels(JSONObject json, ValueHolder<Long> total) {
        return parseList(json, FontModel[].class, total);
    }

    public static JsonObjectRequest requestStickyTypes(Listener<JSONObject> listener) {
        return get("/sticky/types", listener);
    }

    public static ArrayList<StickyTypeModel> parseStickyTypes(JSONObject json) {
        return parseList(json, StickyTypeModel[].class, null);
    }

    public static JsonObjectRequest requestCities(String keyword, Listener<JSONObject> listener) {
        // Serves both the weather city search and the matching of a located place name.
        return get("/cities?keyword=" + encode(keyword), listener);
    }

    public static JsonObjectRequest requestWeather(String city, Listener<JSONObject> listener) {
        return get("/weather?city=" + encode(city), listener);
    }

    public static WeatherModel parseWeather(JSONObject json) {
        // Reads the single weather object rather than a list; a null answer or a missing weather
        // object gives null. Gson parses it from its text form.
        JSONObject weather = json == null ? null : json.optJSONObject("weather");
        return weather == null ? null : GSON.fromJson(weather.toString(), WeatherModel.class);
    }

    public static FileDownloader.DownloadController downloadFile(String savePath, String url, Listener<Void> listener) {
        // The returned controller pauses and resumes this one download.
        return getFileDownloader().add(savePath, url, listener);
    }

    /**
     * Null json gives an empty list and leaves total untouched. Otherwise total gets the answer's
     * total, or 0 when absent, and a missing list leaves the result empty. Example:
     * {"total":57,"list":[{},{}]} sets total to 57 and returns two models with default fields.
     */
    private static <T> ArrayList<T> parseList(JSONObject json, Class<T[]> type, ValueHolder<Long> total) {
        ArrayList<T> result = new ArrayList<T>();
        if (json == null) {
            return result;
        }
        if (total != null) {
            total.value = json.optLong("total", 0);
        }
        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            // Gson maps each array item to T by field name, and the items are then added to the
            // growable result list.
            Collections.addAll(result, GSON.fromJson(list.toString(), type));
        }
        return result;
    }
}
