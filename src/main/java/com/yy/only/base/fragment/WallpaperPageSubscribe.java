/*
 * Rx OnSubscribe that, for each subscriber, asks the fragment for one wallpaper page and sends the
 * result through a WallpaperPageCallback bound to that subscriber. Each subscription therefore
 * makes its own request. The first request argument is always 0, and the page number is fixed at
 * construction.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class WallpaperPageSubscribe implements rx.Observable.OnSubscribe {
  final BaseWallpaperListFragment fragment;
  final int page;

  WallpaperPageSubscribe(BaseWallpaperListFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }

  @Override
  public void call(Object pairSubscriber) {
    subscribe((rx.Subscriber) pairSubscriber);
  }

  public void subscribe(rx.Subscriber<? super Pair<ArrayList<WallpaperModel>, Long>> subscriber) {
    fragment.requestWallpapers(0, page, new WallpaperPageCallback(this, subscriber));
  }
}
