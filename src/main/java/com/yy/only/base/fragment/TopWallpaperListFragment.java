/*
 * Lists top-ranked wallpapers and maps the list's item offset to a 1-based server page.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class TopWallpaperListFragment extends DefaultWallpaperGridListFragment {

    /**
     * Both initialization calls run at construction, before any lifecycle method.
     */
    public TopWallpaperListFragment() {
        initListMode();
        initListOptions();
    }

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // With a page size of 30, offset 0 gives page 1 and offset 60 gives ceil(2) + 1 = 3.
        int requestPage = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestTopWallpapers(requestPage, virtualPageSize, listener);
    }

    @Override
    protected String getPrefsKey() {
        // The key for the preferences this list uses.
        return "PREFS_KEY_WALLPAPER_TOP_LIST";
    }

}
