package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.data.NetroidHelper;
import com.yy.only.base.utils.LongHolder;

import org.json.JSONObject;

/**
 * Sends one parsed page to the subscriber, then completes it.
 */
class WallpaperPageCallback extends com.duowan.mobile.netroid.p {
  final WallpaperPageSubscribe parent;
  final rx.p subscriber;

  WallpaperPageCallback(WallpaperPageSubscribe parent, rx.p subscriber) {
    this.parent = parent;
    this.subscriber = subscriber;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onSuccess(Object response) {
    parseResponse((JSONObject) response);
  }

  public void parseResponse(JSONObject response) {
    // Stays 0 unless parseWallpapers writes a page count into it.
    LongHolder pageCountHolder = new LongHolder<>(0L);
    Pair wallpaperAndPage =
        Pair.create(NetroidHelper.parseWallpapers(response, pageCountHolder), pageCountHolder.value);
    // onCompleted must follow onNext, after exactly one emitted pair.
    subscriber.onNext(wallpaperAndPage);
    subscriber.onCompleted();
  }

  /**
   * On failure the subscriber gets an error, then the fragment is told the load failed with a null
   * list and 0.
   */
  @Override
  public void onError(NetroidError error) {
    error.printStackTrace();
    subscriber.onError(null);
    parent.fragment.onWallpapersLoaded(false, null, 0L);
  }
}
