/*
 * Netroid listener for SearchWithDefaultTagFragment's default-tag request. onPreExecute and
 * onFinish turn the activity's loading indicator on and off around the request. On success it
 * hides the empty view, shows the tag grid and fills it with the parsed tags after the fragment's
 * limitTags with 10. On error it shows the empty view and hides the grid.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.ThemeTagModel;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchDefaultTagCallback extends Listener {
    final SearchWithDefaultTagFragment fragment;

    SearchDefaultTagCallback(SearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        handleSearchResult((JSONObject) response);
    }

    public void handleSearchResult(JSONObject response) {
        // If emptyView is null, the response is dropped without touching any view.
        if (fragment.emptyView == null) {
            return;
        }
        fragment.emptyView.setVisibility(View.GONE);
        fragment.tagGridView.setVisibility(View.VISIBLE);
        ArrayList<ThemeTagModel> tags = NetroidHelper.parseTags(response);
        ArrayList<ThemeTagModel> showTags = fragment.limitTags(tags, 10);
        fragment.tagAdapter.setTags(showTags);
        // The adapter and the item-click handler are set again on every success; the fragment
        // itself handles item clicks.
        fragment.tagGridView.setAdapter(fragment.tagAdapter);
        fragment.tagGridView.setOnItemClickListener(fragment);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Without an activity there is no loading indicator to show, so the call returns.
        if (fragment.activity == null) {
            return;
        }
        fragment.activity.setLoading(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.activity == null) {
            return;
        }
        fragment.activity.setLoading(false);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        // The same null check as on success; without an emptyView, neither view is changed.
        if (fragment.emptyView == null) {
            return;
        }
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.tagGridView.setVisibility(View.GONE);
    }
}
