/*
 * Shows wallpaper categories in a grid. It first fills them from a JSON copy cached in
 * preferences, then requests them from the network with TypeListCallback. saveHistory writes the
 * current list back to the same cache. Tapping a category opens WallpaperTypeActivity for it and
 * waits for a result with request code 8.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.OnlineWallpaperActivity;
import com.yy.only.base.activity.WallpaperTypeActivity;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.LogUtils;
import com.yy.only.diy.model.WallpaperTypeModel;

import java.util.ArrayList;


public class WallpaperTypeListFragment extends BaseFragment
    implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
  private View rootView;
  private GridView gridView;
  TypeGridAdapter adapter;
  /**
   * loadTypes replaces this list and loadHistory refills it; onItemClick indexes it by grid
   * position, so it must line up with what the grid shows.
   */
  ArrayList<WallpaperTypeModel> types = new ArrayList<>();

  private int pageSize = 24;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    LogUtils.log("WallpaperTypeListFragment::onCreate");
    super.onCreate(savedInstanceState);
    // Loading starts before any view exists, so the notify in loadTypes is skipped on this call;
    // the adapter created later in onCreateView comes after the cached types are in place.
    loadTypes();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The root is taken out of its current parent before the grid is unhooked and every view
    // reference is dropped.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    gridView.setAdapter(null);
    gridView.setOnItemClickListener(null);
    rootView = null;
    gridView = null;
    adapter = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_wallpaper_type_list, container, false);
    gridView = (GridView) rootView.findViewById(R.id.grid_view);
    adapter = new TypeGridAdapter(this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    return rootView;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  final void saveHistory() {
    // Gson serialises the whole list under "HISTORY_WALLPAPER_TYPE_LIST", the key that loadHistory
    // reads.
    PrefStorage.putString("HISTORY_WALLPAPER_TYPE_LIST", new Gson().toJson(types));
  }

  private void loadHistory() {
    types.clear();
    // The empty default means no saved history, which leaves types empty.
    String history = PrefStorage.getString("HISTORY_WALLPAPER_TYPE_LIST", "");
    if (!TextUtils.isEmpty(history)) {
      try {
        // TypeListToken's getType() gives Gson the generic list type to build.
        ArrayList<WallpaperTypeModel> list =
            new Gson().fromJson(history, new TypeListToken(this).getType());
        if (list != null) {
          types.addAll(list);
        }
      } catch (Exception e) {
        // Unparsable JSON is only logged; types stays empty because it was cleared and nothing was
        // added.
        e.printStackTrace();
      }
    }
  }

  private void loadTypes() {
    types = new ArrayList<>();
    loadHistory();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    // The network result reaches TypeListCallback after the cached list has been shown.
    NetroidHelper.requestWallpaperTypes(new TypeListCallback(this));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(getActivity(), WallpaperTypeActivity.class);
    intent.putExtra("EXTRA_KEY_TYPE", 0);
    // The grid position is used directly as an index into types.
    intent.putExtra("EXTRA_KEY_CATALOG_NAME", types.get(position).getCatalogName());
    intent.putExtra("EXTRA_KEY_CATALOG_ID", types.get(position).getCatalogId());
    // The from flag is 2 inside OnlineWallpaperActivity and 1 in any other host.
    intent.putExtra("EXTRA_KEY_FROM_FLAG", getActivity() instanceof OnlineWallpaperActivity
        ? 2 : 1);
    startActivityForResult(intent, 8);
  }
}
