/*
 * Netroid listener that fills the fragment's theme-type list from a successful response. It keeps
 * only the visible types, then saves history and refreshes the adapter if there is one.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.ThemeTypeModel;

import java.util.ArrayList;

import org.json.JSONObject;

class ThemeTypeListCallback extends Listener {
    final ThemeTypeListFragment fragment;

    ThemeTypeListCallback(ThemeTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        handleTypes((JSONObject) response);
    }

    public void handleTypes(JSONObject response) {
        // Cleared before parsing, so the list ends up with only this response's visible types, in
        // response order.
        fragment.themeTypes.clear();
        ArrayList<ThemeTypeModel> themeTypeModels = NetroidHelper.parseThemeTypes(response);
        for (ThemeTypeModel themeTypeModel : themeTypeModels) {
            if (themeTypeModel.isVisible()) {
                fragment.themeTypes.add(themeTypeModel);
            }
        }
        fragment.saveHistory();
        // The adapter may not exist yet; the list is still filled and saved.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
