/*
 * Netroid listener that turns one wallpaper page response into a single Rx emission.
 * parseWallpaperList returns the list and writes the page count into a ValueHolder; the two are
 * emitted as a Pair, followed by onCompleted. A network error goes to the subscriber's onError
 * instead, and onFinish does nothing.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.ValueHolder;

import org.json.JSONObject;

class WallpaperPageCallback extends com.duowan.mobile.netroid.Listener {
  final WallpaperPageSubscribe parent;
  final rx.Subscriber subscriber;

  WallpaperPageCallback(WallpaperPageSubscribe parent, rx.Subscriber subscriber) {
    this.parent = parent;
    this.subscriber = subscriber;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onSuccess(Object response) {
    // The response is cast to JSONObject, so the request must be one that yields JSON.
    parseResponse((JSONObject) response);
  }

  public void parseResponse(JSONObject response) {
    // The holder starts at 0L, so the emitted page count is 0 unless parseWallpaperList sets it.
    ValueHolder pageCountHolder = new ValueHolder<>(0L);
    Pair wallpaperAndPage =
        Pair.create(NetroidHelper.parseWallpaperList(response, pageCountHolder), pageCountHolder.value);
    // Only one value is emitted before onCompleted, so subscribers get exactly one page per
    // request.
    subscriber.onNext(wallpaperAndPage);
    subscriber.onCompleted();
  }

  /**
   * On failure the subscriber gets an error; its subscriber reports the failed load once.
   */
  @Override
  public void onError(NetroidError error) {
    error.printStackTrace();
    subscriber.onError(null);
  }
}
