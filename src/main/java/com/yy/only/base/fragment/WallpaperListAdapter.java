/*
 * Mixes the fragment's wallpapers and extra views into one grid. AdGridHelper decides the count,
 * the view types and how each grid position maps back to a wallpaper or extra view index. Type 0
 * rows are wallpaper views the fragment builds and binds. Type 1 rows come from the AdViewFactory
 * and are bound to an extra view. Type 2 rows come from createItemView and are not bound.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.ad.feed.AdViewFactory;

public class WallpaperListAdapter extends BaseListAdapter {
  final BaseWallpaperListFragment fragment;

  public WallpaperListAdapter(BaseWallpaperListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getViewTypeCount() {
    return AdGridHelper.getViewTypeCount();
  }

  @Override
  public int getItemViewType(int position) {
    // Type depends on both list sizes, so the lists must not change between getCount and getView
    // without notifying the adapter.
    return AdGridHelper.getItemType(position, this.fragment.wallpapers.size(), this.fragment.extraViews.size());
  }

  @Override
  public int getCount() {
    return AdGridHelper.getCount(this.fragment.wallpapers.size(), this.fragment.extraViews.size());
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    AdViewFactory factory = AdGridHelper.getAdViewFactory(this.fragment.getActivity());

    // Views are created only when none is recycled. The list recycles by view type, so a recycled
    // view already fits this type.
    if (convertView == null) {
      if (type == 0) {
        convertView = this.fragment.createWallpaperView(parent);
      } else if (type == 1) {
        convertView = factory.createView(parent);
      } else if (type == 2) {
        convertView = fragment.createItemView();
      }
    }

    // Grid positions are translated from the current list sizes: getContentPosition gives the
    // index into wallpapers and getAdPosition the index into extraViews.
    if (type == 0) {
      fragment.bindWallpaperView(
          convertView,
          fragment.wallpapers.get(
              AdGridHelper.getContentPosition(position, this.fragment.wallpapers.size(), this.fragment.extraViews.size())));
    } else if (type == 1) {
      factory.bindView(
          convertView,
          this.fragment.extraViews.get(
              AdGridHelper.getAdPosition(position, this.fragment.wallpapers.size(), this.fragment.extraViews.size())));
    }

    return convertView;
  }
}
