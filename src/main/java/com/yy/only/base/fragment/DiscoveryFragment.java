/*
 * Everything is wired in onCreateView: the list and its two entry buttons are set up, this
 * fragment registers with the download manager, and the server is asked for apps. The app reply
 * and every download event end in refresh, which redraws the whole list from the shared apps
 * field. onDestroyView removes the download listener, matching the registration, so download
 * events stop once the view is gone.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.R;
import com.yy.only.base.activity.AppListActivity;
import com.yy.only.base.activity.WallpaperActivity;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.DownloadListener;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The discovery tab: the recommended apps with their download buttons, and entries to the app
 * list and the wallpaper ads screen. Rows are redrawn as downloads move on.
 */
public class DiscoveryFragment extends Fragment implements DownloadListener, View.OnClickListener {
    /**
     * Replaced as a whole by each successful app reply; never appended to.
     */
    final ArrayList<AppModel> apps = new ArrayList<>();
    final ImageLoader imageLoader = new ImageLoader();
    boolean isSecondScreen;
    DiscoveryAppAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery, container, false);
        // False when the fragment has no arguments; the flag is forwarded to both screens this tab
        // can open.
        isSecondScreen = getArguments() != null && getArguments().getBoolean("EXTRA_FROM_SECOND_SCREEN");
        ListView listView = (ListView) root.findViewById(R.id.discovery_app_list);
        adapter = new DiscoveryAppAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DiscoveryItemClickListener(this));
        root.findViewById(R.id.discovery_more_apps).setOnClickListener(this);
        root.findViewById(R.id.discovery_wallpapers).setOnClickListener(this);
        AppDownloadManager.getInstance().addListener(this);
        // Clearing before adding makes a repeated reply replace the rows rather than add to them;
        // only success is handled here, so the list stays as it was when no reply arrives.
        NetroidHelper.requestApps(new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                apps.clear();
                apps.addAll(NetroidHelper.parseApps(response));
                refresh();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        AppDownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the more-apps button opens the wallpaper screen; only these two
        // views use this listener.
        Class<?> page = v.getId() == R.id.discovery_more_apps ? AppListActivity.class : WallpaperActivity.class;
        startActivity(new Intent(getActivity(), page).putExtra("EXTRA_FROM_SECOND_SCREEN", isSecondScreen));
    }

    /**
     * Needs onCreateView to have created the adapter first; a progress, finish or failure event
     * redraws every row, not just the app that changed.
     */
    void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFinished(AppModel app) {
        refresh();
    }

    @Override
    public void onDownloadFailed(AppModel app) {
        refresh();
    }

    @Override
    public void onDownloadProgress(AppModel app, int progress) {
        refresh();
    }
}
