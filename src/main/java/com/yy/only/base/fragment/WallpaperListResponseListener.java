/*
 * Network listener for one wallpaper-list request. A reply is parsed into a Pair of wallpapers and
 * their total count, then sent as onNext followed by onCompleted; a failure is passed on as
 * onError.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.ValueHolder;

import org.json.JSONObject;

class WallpaperListResponseListener extends Listener {

    final WallpaperListOnSubscribe onSubscribe;
    final rx.Subscriber subscriber;

    WallpaperListResponseListener(WallpaperListOnSubscribe onSubscribe, rx.Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    public void onResponse(JSONObject response) {
        // The parser stores the total count in the holder
        ValueHolder holder = new ValueHolder<>(0L);
        // The holder starts at 0, so the pair carries 0 if the parser stores no total.
        Pair pair = Pair.create(NetroidHelper.parseWallpaperList(response, holder), holder.value);
        subscriber.onNext(pair);
        subscriber.onCompleted();
    }

    public void onError(NetroidError error) {
        error.printStackTrace();
        // The base handler runs before the subscriber gets the error.
        super.onError(error);
        // Unlike the theme listener, this one passes the actual NetroidError to the subscriber.
        subscriber.onError(error);
    }

    public void onFinish() {
    }

    public void onSuccess(Object response) {
        onResponse((JSONObject) response);
    }
}
