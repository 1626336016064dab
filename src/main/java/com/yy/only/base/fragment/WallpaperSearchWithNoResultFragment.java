/*
 * Shown when a search finds nothing. The page title carries the searched keyword, and a horizontal
 * list is filled with recommended wallpapers through the base list fragment's loading. A load
 * starts on each resume and ignores paging, and tapping an item opens the wallpaper at that
 * position.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.R;
import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.hlistview.widget.AdapterView;
import com.yy.only.base.view.hlistview.widget.HListItemClickListener;
import com.yy.only.base.view.hlistview.widget.HListView;

import org.json.JSONObject;

public class WallpaperSearchWithNoResultFragment extends BaseWallpaperListFragment
    implements HListItemClickListener {
  private HListView listView;
  private BaseAdapter adapter;
  private String keyword;
  private TextView titleView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.search_with_nors_layout, container, false);
    listView = (HListView) root.findViewById(R.id.interested_hlist_view);
    listView.setDividerWidth(DisplayUtils.dpToPx(6.0F));
    listView.setOnItemClickListener(this);
    adapter = new WallpaperListAdapter(this);
    listView.setAdapter(adapter);
    titleView = (TextView) root.findViewById(R.id.search_title_replace);
    // keyword comes from the "key" argument read in onCreate, which runs before onCreateView.
    titleView.setText(String.format(getString(R.string.text_of_search_replace), keyword));
    return root;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    keyword = getArguments().getString("key");
  }

  @Override
  protected JsonObjectRequest createRequest(int offset, int limit,
      Listener<JSONObject> handler) {
    // Offset and limit are ignored, so every page request is the same recommendation request.
    return NetroidHelper.requestRecommendWallpapers(handler);
  }

  @Override
  protected void refreshAdapter() {
    // The null check covers calls made before onCreateView has created the adapter.
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Data is reloaded each time the fragment resumes.
    loadData();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int type = adapter.getItemViewType(position);
    // View type 0 hides the item's flag through its ListItemHolder tag before opening; type 1
    // opens directly; any other type does nothing.
    if (type == 0) {
      AdGridHelper.getContentPosition(position, wallpapers.size(), extraViews.size());
      Object tag = view.getTag();
      if (tag instanceof ListItemHolder) {
        ((ListItemHolder) tag).itemView.setFlagVisible(false);
      }
      openWallpaper(position);
    } else if (type == 1) {
      openWallpaper(position);
    }
  }
}
