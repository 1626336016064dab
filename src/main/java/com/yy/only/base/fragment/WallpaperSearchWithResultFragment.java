/*
 * Lists search results for a keyword in the base grid fragment, fetching them page by page with
 * searchWallpapers. The host WallpaperSearchActivity shows its loading indicator when the view is
 * built and hides it when data arrives. If nothing has been found after a load, the activity
 * switches to WallpaperSearchWithNoResultFragment, passing the keyword under "key". The keyword
 * itself comes from the "EXTRA_KEY_KEYWORD" argument.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.R;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 搜索完后的列表页面
 */
public class WallpaperSearchWithResultFragment extends BaseWallpaperGridListFragment {
  private String keyword;
  private TextView titleView;
  WallpaperSearchActivity activity;

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    keyword = getArguments().getString("EXTRA_KEY_KEYWORD");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.search_with_result_layout, container, false);
    GridView gridView = (GridView) root.findViewById(R.id.result_gridview);
    titleView = (TextView) root.findViewById(R.id.hot_seach_title);
    setupGridView(gridView);
    // activity is set in onAttach, which comes before onCreateView; the check still skips the
    // indicator if no host is held.
    if (activity != null) {
      activity.setLoadingVisible(true);
    }
    titleView.setText(String.format(getString(R.string.text_of_search_replace), keyword));
    wallpaperGrid.setOnTouchListener(new PageTouchListener(this));
    return root;
  }

  @Override
  protected JsonObjectRequest createRequest(int offset, int limit,
      Listener<JSONObject> handler) {
    // Pages are counted from 1
    int index = (int) Math.ceil((float) offset / limit) + 1;
    // With limit 20: offset 0 gives page 1, offset 20 gives page 2, and offset 30 gives ceil(1.5)
    // + 1 = 3; the float division keeps the fraction that ceil needs.
    return NetroidHelper.searchWallpapers(keyword, index, limit, handler);
  }

  @Override
  protected void onDataLoaded(boolean success, ArrayList<WallpaperModel> data, long total) {
    super.onDataLoaded(success, data, total);
    if (activity != null) {
      activity.setLoadingVisible(false);
      // Both the accumulated list and the new page are checked, so the switch happens only when
      // nothing has been found at all. A failed load that brings null data while the list is empty
      // also switches.
      if (wallpapers.isEmpty() && (data == null || data.isEmpty())) {
        WallpaperSearchWithNoResultFragment fragment = new WallpaperSearchWithNoResultFragment();
        Bundle args = new Bundle();
        args.putString("key", keyword);
        fragment.setArguments(args);
        activity.showFragment(fragment);
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws unless the host is a WallpaperSearchActivity; onDetach clears it, so later
    // loads skip the activity updates.
    this.activity = (WallpaperSearchActivity) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }
}
