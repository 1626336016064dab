/*
 * Hot themes list that turns a first-item offset into a one-based page number, e.g. offset 40 with
 * page size 20 gives page 3, and offset 0 gives page 1.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class RecentHotThemeListFragment extends DefaultThemeGridListFragment {

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestHotThemes(pageIndex, virtualPageSize, listener);
    }
}
