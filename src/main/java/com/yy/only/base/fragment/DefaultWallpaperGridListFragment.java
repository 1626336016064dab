/*
 * Adds a layout and a first-page cache on top of the grid base class. onCreateView inflates the
 * layout and hands its grid to setupGridView. createRequest forwards to the subclass's
 * buildRequest. onDataLoaded either stores the page or falls back to the stored copy before
 * calling the base class. Subclasses switch the three-column mode and the cache on through
 * initListMode and initListOptions.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.only.base.R;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A server-paged wallpaper grid. The first page is kept under getPrefsKey() and shown when a load
 * from the start fails.
 */
public abstract class DefaultWallpaperGridListFragment extends BaseWallpaperGridListFragment {
    boolean cacheList;

    protected abstract JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener);

    protected abstract String getPrefsKey();

    /**
     * Subclass constructors call this, so columnCount is set before setupGridView reads it.
     */
    final void initListMode() {
        columnCount = 3;
    }

    final void initListOptions() {
        cacheList = true;
    }

    @Override
    protected JsonObjectRequest createRequest(int offset, int limit, Listener<JSONObject> listener) {
        return buildRequest(offset, limit, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper_type_list, container, false);
        setupGridView((GridView) root.findViewById(R.id.grid_view));
        return root;
    }

    @Override
    protected void onDataLoaded(boolean success, ArrayList<WallpaperModel> data, long total) {
        // The cache is read or written only while the list is empty, that is, for a page loaded
        // from the start. Later pages never overwrite it or fall back to it.
        if (cacheList && wallpapers.isEmpty()) {
            if (success && data != null) {
                // A successful first page replaces the stored JSON.
                PrefStorage.putString(getPrefsKey(), new Gson().toJson(data));
            } else {
                // On failure the stored page is read back. When nothing usable is stored, cached
                // is null and the failure passes through below.
                ArrayList<WallpaperModel> cached = new Gson().fromJson(PrefStorage.getString(getPrefsKey(), ""),
                        new TypeToken<ArrayList<WallpaperModel>>() { }.getType());
                if (cached != null) {
                    // Reports success with the cached size as the total. Twelve cached items give
                    // a total of 12, so hasMore() is false and a cached list never requests more
                    // pages.
                    super.onDataLoaded(true, cached, cached.size());
                    return;
                }
            }
        }
        super.onDataLoaded(success, data, total);
    }
}
