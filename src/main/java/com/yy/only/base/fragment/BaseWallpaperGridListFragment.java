package com.yy.only.base.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Wires a GridView to the wallpaper list. setupGridView applies columnCount only when it is
 * positive, reuses the adapter or creates a WallpaperListAdapter, and registers this fragment for
 * scrolling and clicks. It also starts loadData when no wallpapers are loaded. Reaching the last
 * item loads the next page while hasMore() holds. Taps on item view types 0 and 1 open the
 * wallpaper at that grid position, and taps on other types are ignored.
 */
public abstract class BaseWallpaperGridListFragment extends BaseWallpaperListFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    GridView gridView;
    View wallpaperGrid;
    int columnCount;

    void setupGridView(GridView grid) {
        gridView = grid;
        wallpaperGrid = grid;
        if (columnCount > 0) {
            grid.setNumColumns(columnCount);
        }
        if (adapter == null) {
            adapter = new WallpaperListAdapter(this);
        }
        grid.setAdapter(adapter);
        grid.setOnScrollListener(this);
        grid.setOnItemClickListener(this);
        if (wallpapers.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore()) {
            loadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = adapter.getItemViewType(position);
        if (type == 0 || type == 1) {
            openWallpaper(position);
        }
    }
}
