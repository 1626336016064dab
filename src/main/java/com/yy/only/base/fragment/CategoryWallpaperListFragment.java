/*
 * Wallpaper grid for one catalog whose id comes from the KEY_WALLPAPER_TAG_ID argument. Its
 * constructor sets three columns and turns on caching. Item offsets become 1-based pages, and the
 * cached first page is kept per catalog.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class CategoryWallpaperListFragment extends DefaultWallpaperGridListFragment {

    public CategoryWallpaperListFragment() {
        initListMode();
        initListOptions();
    }

    String getCatalogId() {
        return getArguments() == null ? null : getArguments().getString("KEY_WALLPAPER_TAG_ID");
    }

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // Offset 0 with size 12 gives page 1, offset 24 gives ceil(2) + 1 = 3, and offset 13
        // rounds up to page 3.
        int requestPage = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestCatalogWallpapers(getCatalogId(), requestPage, virtualPageSize, listener);
    }

    @Override
    protected String getPrefsKey() {
        // Without arguments the id is null and the key ends in "null".
        return "PREFS_KEY_WALLPAPER_CATALOG_LIST_" + getCatalogId();
    }
}
