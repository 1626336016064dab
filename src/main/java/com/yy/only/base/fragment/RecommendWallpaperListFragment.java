/*
 * Loads the recommended wallpapers in a single request with no paging, since hasMore is false and
 * createRequest ignores offset and limit. onDataLoaded sets footer and retry state around the base
 * handling and, after a non-empty result, shows a tip with the new count that fades out; reload
 * resets that state and loads again.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recommended wallpapers tab: a grid with a footer row (share and reload), a retry view after a
 * failed load, and a tip that fades out after a load.
 */
public class RecommendWallpaperListFragment extends BaseWallpaperGridListFragment {
    static final int AD_SLOT = 0;
    /**
     * Starts hidden; onDataLoaded and reload set it afterwards.
     */
    boolean footerHidden = true;
    boolean showAd = true;
    View hideView;
    View retryLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAd = ConfigManager.getInstance().isAdEnable();
        NetroidHelper.requestAds(AD_SLOT, new RecommendWallpaperListAdCallback(this, AD_SLOT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommend_wallpaper_list, container, false);
        hideView = root.findViewById(R.id.recommend_tip);
        retryLayout = root.findViewById(R.id.retry_layout);
        retryLayout.setOnClickListener(new RecommendWallpaperListRetryClickListener(this));
        // Built only when none exists yet, so a recreated view keeps the same adapter and its
        // rows.
        if (adapter == null) {
            adapter = new RecommendWallpaperListAdapter(this, new WallpaperListAdapter(this));
        }
        setupGridView((GridView) root.findViewById(R.id.grid_view));
        return root;
    }

    @Override
    protected JsonObjectRequest createRequest(int offset, int limit, Listener<JSONObject> listener) {
        return NetroidHelper.requestRecommendWallpapers(listener);
    }

    @Override
    boolean hasMore() {
        return false;
    }

    @Override
    protected void onDataLoaded(boolean success, ArrayList<WallpaperModel> data, long total) {
        // Computed before the base handling adds the data: the footer is hidden only when nothing
        // was listed and nothing arrived, e.g. an empty list and a null result.
        footerHidden = wallpapers.isEmpty() && (data == null || data.isEmpty());
        super.onDataLoaded(success, data, total);
        // Retry shows only when the list is still empty after a failed load.
        retryLayout.setVisibility(wallpapers.isEmpty() && !success ? View.VISIBLE : View.GONE);
        // E.g. 15 new wallpapers: the tip shows 15, stays for 1500 ms, then fades over 500 ms.
        if (success && data != null && !data.isEmpty()) {
            ((TextView) hideView).setText(getString(R.string.recommend_wallpaper_tip, data.size()));
            hideView.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setStartOffset(1500);
            animation.setDuration(500);
            animation.setAnimationListener(new RecommendWallpaperListHideAnimationListener(this));
            hideView.startAnimation(animation);
        }
    }

    View createFooterView() {
        // Inflated with no parent; share and reload each get their own listener.
        View footer = View.inflate(getActivity(), R.layout.recommend_wallpaper_footer, null);
        footer.findViewById(R.id.footer_share).setOnClickListener(new RecommendWallpaperListShareClickListener(this));
        footer.findViewById(R.id.footer_reload).setOnClickListener(new RecommendWallpaperListReloadClickListener(this));
        return footer;
    }

    void reload() {
        // Hides retry and the footer before loading, so the old state does not show while the
        // request runs.
        retryLayout.setVisibility(View.GONE);
        footerHidden = true;
        loadData();
    }
}
