/*
 * Shows recommended apps fetched through NetroidHelper. It is registered as a listener of the
 * shared AppDownloadManager from onCreate to onDestroy. Every download event, whether finish,
 * failure or progress, only redraws the whole list; appList itself changes only when the app
 * response arrives.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.DownloadListener;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.view.TitleBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended apps, each with its download / pause / install / open button.
 */
public class AppListActivity extends BasicActivity implements DownloadListener {
    final List<AppModel> appList = new ArrayList<>();
    final ImageLoader imageLoader = new ImageLoader();
    boolean fromSecondScreen;
    AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        TitleBar.setTitle(this, getString(R.string.app_list_title));
        TitleBar.showBackButton(this);
        fromSecondScreen = getIntent().getBooleanExtra("EXTRA_FROM_SECOND_SCREEN", false);
        ListView listView = (ListView) findViewById(R.id.app_list);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppListItemClickListener(this));
        AppDownloadManager.getInstance().addListener(this);
        // The response replaces the list rather than adding to it, so a repeated answer never
        // duplicates rows. Only success is handled, so after a failed request the list stays as it
        // was.
        NetroidHelper.requestApps(new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                appList.clear();
                appList.addAll(NetroidHelper.parseApps(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the manager from calling back into a destroyed screen.
        AppDownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Download events can come from outside the main thread; posting keeps the adapter update on
     * the UI thread.
     */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDownloadFinished(AppModel appModel) {
        refresh();
    }

    @Override
    public void onDownloadFailed(AppModel appModel) {
        refresh();
    }

    @Override
    public void onDownloadProgress(AppModel appModel, int progress) {
        refresh();
    }
}
