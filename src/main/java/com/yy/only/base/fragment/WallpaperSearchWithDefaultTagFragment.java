/*
 * Shows the starting search screen: a grid of tags fetched from the server, plus a retry button
 * wired to RetryClickListener. Tags are requested afresh on every resume, with TagLoadCallback
 * receiving the response. A tapped grid item is looked up in the adapter and handed to the host's
 * TagSelectListener. The host is held both as WallpaperSearchActivity and as TagSelectListener
 * from onAttach until onDetach.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.WallpaperTagModel;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 最初的搜索页面
 */
public class WallpaperSearchWithDefaultTagFragment extends BaseFragment
    implements AdapterView.OnItemClickListener {
  GridView tagGridView;
  TagAdapter adapter;
  private TagSelectListener listener;
  WallpaperSearchActivity activity;
  private View retryButton;
  View reloadLayout;

  String[] colors = {"#F279AC", "#74B3F1", "#FF794D", "#65CC5C", "#FFAF40", "#F76874",
      "#98CD60", "#36CFC2", "#608EE8", "#837BD8"};

  @Override
  public void onResume() {
    super.onResume();
    loadTags();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both casts throw ClassCastException unless the host activity is a WallpaperSearchActivity
    // that also implements TagSelectListener.
    this.activity = (WallpaperSearchActivity) activity;
    listener = (TagSelectListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();

    listener = null;
    activity = null;
  }

  // Takes up to num tags in random order, drawn from the whole list
  final ArrayList<WallpaperTagModel> pickRandomTags(ArrayList<WallpaperTagModel> list, int num) {
    // A null list gives null, and a list no longer than num is returned as the same object, not a
    // copy.
    if (list == null)
      return null;
    if (list.size() <= num)
      return list;
    // Each pick is removed from a linked copy, which prevents repeats and leaves the input
    // unchanged; with 5 tags and num 3, the random index is drawn from 5, then 4, then 3 remaining
    // items.
    LinkedList<WallpaperTagModel> tmp = new LinkedList<>();
    tmp.addAll(list);
    ArrayList<WallpaperTagModel> ret = new ArrayList<>();
    for (int i = 0; i < num; i++) {
      ret.add(tmp.remove((int) (Math.random() * tmp.size())));
    }
    return ret;
  }

  public void loadTags() {
    // Asks for 50 tags starting at offset 0.
    NetroidHelper.requestWallpaperTags(0, 50, new TagLoadCallback(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.search_with_default_tag_layout, container, false);
    tagGridView = (GridView) root.findViewById(R.id.hot_tag_gridview);
    adapter = new TagAdapter(this);
    retryButton = root.findViewById(R.id.retry_reload);
    reloadLayout = root.findViewById(R.id.retry_reload_layout);
    retryButton.setOnClickListener(new RetryClickListener(this));
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the grid's adapter and drops every held view and host reference along with the
    // fragment.
    tagGridView.setAdapter(null);
    tagGridView = null;
    adapter = null;
    activity = null;
    listener = null;
    retryButton = null;
    reloadLayout = null;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is resolved through the adapter; after onDetach the listener is null and the
    // click is ignored.
    WallpaperTagModel tag = adapter.getTagModel(position);
    if (listener != null) {
      listener.onTagSelected(tag);
    }
  }
}
