/*
 * Builds on the default theme grid: onCreate reads the footer switch from config and asks for ads
 * for AD_SLOT, createAdapter wraps the theme adapter in RecommendThemeAdapter, and onThemesLoaded
 * adds footer state and the tip on top of the base handling.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.ThemePackageModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Recommended themes: the paged list with a retry footer, a link to the recommend page and a tip
 * that fades out after the first load.
 */
public class RecommendThemeListFragment extends DefaultThemeGridListFragment {
    static final int AD_SLOT = 1;

    boolean footerDisabled;
    boolean showFooter;
    View tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        footerDisabled = ConfigManager.getInstance().getExamineSwitch();
        NetroidHelper.requestAds(AD_SLOT, new RecommendThemeListAdCallback(this, AD_SLOT));
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_recommend_theme_list;
    }

    @Override
    BaseAdapter createAdapter() {
        return new RecommendThemeAdapter(this, new ThemeListAdapter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        tipView = root.findViewById(R.id.tip_view);
        root.findViewById(R.id.recommend_link).setOnClickListener(new RecommendClickListener(this));
        root.findViewById(R.id.retry_button).setOnClickListener(new RecommendThemeListClickListener(this));
        return root;
    }

    @Override
    protected JsonObjectRequest buildRequest(int firstItemIndex, int virtualPageSize, Listener<JSONObject> listener) {
        // One-based page: e.g. first item 30 with page size 20 gives ceil(1.5) + 1 = 3.
        int pageIndex = (int) Math.ceil((float) firstItemIndex / virtualPageSize) + 1;
        return NetroidHelper.requestRecommendThemes(pageIndex, virtualPageSize, listener);
    }

    @Override
    void onThemesLoaded(boolean success, ArrayList<ThemePackageModel> list, long total) {
        // Read before the superclass call so it reflects the state before this result; a negative
        // total marks that no load has come before.
        boolean first = this.total < 0;
        super.onThemesLoaded(success, list, total);
        // The retry footer shows only after a failed load while some themes are already listed.
        showFooter = failed && !themes.isEmpty();
        refreshList();
        // The tip appears only on a successful first load and shows the total count.
        if (success && first && tipView != null) {
            ((TextView) tipView).setText(getString(R.string.recommend_theme_tip, total));
            tipView.setVisibility(View.VISIBLE);
            // Fully visible for 1500 ms, then fades to transparent over 500 ms.
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setStartOffset(1500);
            animation.setDuration(500);
            animation.setAnimationListener(new RecommendAnimationListener(this));
            tipView.startAnimation(animation);
        }
    }

    View createFooterView() {
        // Inflated with listView as parent but not attached, so its layout params suit the list.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.theme_list_footer, listView, false);
        footer.setOnClickListener(new RecommendThemeListRetryClickListener(this));
        return footer;
    }
}
