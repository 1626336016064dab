/*
 * Requests top-ranked themes one page at a time, turning the item offset into a 1-based page
 * number.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class TopThemeListFragment extends DefaultThemeGridListFragment {

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // For a page size of 20, offset 0 gives page 1, offset 20 gives page 2, and offset 25
        // gives ceil(1.25) + 1 = 3.
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestTopThemes(pageIndex, virtualPageSize, listener);
    }

}
