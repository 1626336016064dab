package com.yy.only.base.fragment;

import com.yy.only.base.network.NetroidHelper;

import org.json.JSONObject;

public class TopThemeListFragment extends DefaultThemeGridListFragment {

    @Override
    protected com.duowan.mobile.netroid.b.c buildRequest(int firstItemIndex, int virtualPageSize, com.duowan.mobile.netroid.p<JSONObject> listener) {
        // Converts an item offset into a 1-based page. With size 20, offset 40 gives page 3 and
        // offset 41 rounds up to page 4.
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestTopThemes(pageIndex, virtualPageSize, listener);
    }

}
