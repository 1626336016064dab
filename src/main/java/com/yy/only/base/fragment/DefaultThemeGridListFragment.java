/*
 * Theme list for one category type code passed in through newCategoryInstance's arguments.
 * requestThemes turns the offset and count into a 1-based page and sends a category theme request.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.net.NetroidHelper;

import org.json.JSONObject;

public class DefaultThemeGridListFragment extends BaseThemeListFragment {
    static final String KEY_TYPE_CODE = "KEY_THEME_TYPE_CODE";

    /**
     * Instances need to be built here, because buildRequest reads the type code from the arguments
     * without a null check.
     */
    public static DefaultThemeGridListFragment newCategoryInstance(String typeCode) {
        DefaultThemeGridListFragment fragment = new DefaultThemeGridListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE_CODE, typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void requestThemes(int offset, int count, Listener listener) {
        buildRequest(offset, count, listener);
    }

    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // Offset 0 with count 12 gives page 1, and offset 12 gives page 2.
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestCategoryThemes(getArguments().getString(KEY_TYPE_CODE), pageIndex, virtualPageSize, listener);
    }
}
