/*
 * Grid of theme search results for the keyword stored in the arguments under EXTRA_KEY_KEYWORD. It
 * reuses the paging of DefaultThemeGridListFragment and only replaces the request it sends.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.activity.ThemeSearchActivity;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class SearchWithResultFragment extends DefaultThemeGridListFragment {
    ThemeSearchActivity searchBox;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        searchBox = (ThemeSearchActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchBox = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // listView is created by the superclass, so the touch listener can only be attached after
        // super.onCreateView returns.
        listView.setOnTouchListener(new SearchWithResultTouchListener(this));
        return root;
    }

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // Turns an item offset into a 1-based page number. With size 20, offset 0 gives page 1 and
        // offset 20 gives page 2, while offset 25 rounds up (ceil 1.25 is 2) to page 3.
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.searchThemes(getArguments().getString("EXTRA_KEY_KEYWORD"), pageIndex, virtualPageSize, listener);
    }
}
