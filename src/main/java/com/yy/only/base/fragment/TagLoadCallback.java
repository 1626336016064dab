/*
 * Handles the wallpaper tag response. On success it hides the reload layout, fills the adapter
 * with up to TAG_COUNT tags picked by the fragment, and wires item clicks. On error it shows the
 * reload layout and hides the grid.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

class TagLoadCallback extends Listener<JSONObject> {
    static final int TAG_COUNT = 10;
    final WallpaperSearchWithDefaultTagFragment fragment;

    TagLoadCallback(WallpaperSearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null grid means the view is already gone, so a late response is dropped.
        if (fragment.tagGridView == null) {
            return;
        }
        fragment.reloadLayout.setVisibility(View.GONE);
        fragment.tagGridView.setVisibility(View.VISIBLE);
        fragment.adapter.setTags(fragment.pickRandomTags(NetroidHelper.parseWallpaperTags(response), TAG_COUNT));
        fragment.tagGridView.setAdapter(fragment.adapter);
        fragment.tagGridView.setOnItemClickListener(fragment);
    }

    @Override
    public void onError(NetroidError error) {
        // The base error handling runs first, even when the view is gone.
        super.onError(error);
        if (fragment.tagGridView == null) {
            return;
        }
        fragment.reloadLayout.setVisibility(View.VISIBLE);
        fragment.tagGridView.setVisibility(View.GONE);
    }
}
