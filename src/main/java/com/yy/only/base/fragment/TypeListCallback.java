/*
 * On a type list response, replaces the fragment's types in place, saves them through saveHistory,
 * and refreshes the adapter if one exists.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

class TypeListCallback extends Listener<JSONObject> {
    final WallpaperTypeListFragment fragment;

    TypeListCallback(WallpaperTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Clearing and refilling keeps the same list object that the adapter reads.
        fragment.types.clear();
        fragment.types.addAll(NetroidHelper.parseWallpaperTypes(response));
        fragment.saveHistory();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
