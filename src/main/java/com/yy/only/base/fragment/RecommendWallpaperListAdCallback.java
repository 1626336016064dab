/*
 * Netroid listener that handles a successful response by parsing its JSON into ad models. It
 * stores them in the shared AdDataCache under the position given at construction. Only success is
 * handled in this class.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.AdDataCache;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendWallpaperListAdCallback extends Listener {
    final RecommendWallpaperListFragment fragment;
    final int position;

    RecommendWallpaperListAdCallback(RecommendWallpaperListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        parseAds((JSONObject) response);
    }

    public void parseAds(JSONObject response) {
        ArrayList<AdModel> adModels = NetroidHelper.parseAds(response);
        // The parsed ads are copied into a new list, so the cache holds this list and not the
        // parser's own.
        ArrayList<AdModel> copy = new ArrayList<AdModel>();
        copy.addAll(adModels);
        AdDataCache.getInstance().put(this.position, copy);
    }
}
