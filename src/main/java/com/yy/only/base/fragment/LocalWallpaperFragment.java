/*
 * Backs the grid with the account's favorite wallpapers instead of a server list: loadData copies
 * the saved record into the shared wallpapers list, sets total to its size and redraws. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, reruns loadData on
 * each account change.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.activity.BaseThemeActivity;

import org.json.JSONObject;

/**
 * The wallpapers saved on the device. A tap opens the pager in mode 1 (with remove); the list
 * follows the changes of the saved record.
 */
public class LocalWallpaperFragment extends BaseWallpaperGridListFragment {
    /**
     * Tied to the fragment's lifetime, not the view's, so it may reload while no view is shown.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter(AccountHelper.ACTION_ACCOUNT_CHANGED));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper_type_list, container, false);
        setupGridView((GridView) root.findViewById(R.id.grid_view));
        return root;
    }

    @Override
    public void loadData() {
        wallpapers.clear();
        wallpapers.addAll(AccountHelper.getInstance().getFavorites().getWallpapers());
        // Total is the count just copied, e.g. 12 saved wallpapers give total 12.
        total = wallpapers.size();
        refreshAdapter();
    }

    @Override
    protected JsonObjectRequest createRequest(int offset, int limit, Listener<JSONObject> listener) {
        // No request object: loadData fills this list from the saved record instead.
        return null;
    }

    @Override
    void openWallpaper(int gridPosition) {
        // Nothing opens when the host is not a BaseThemeActivity; the pager receives the whole
        // list, the extra views and the tapped grid position.
        if (getActivity() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) getActivity()).openWallpaperPager(wallpapers, extraViews, gridPosition, 1);
        }
    }
}
