/*
 * Network listener for one theme-list request. A reply becomes a Pair of parsed themes and their
 * total count, which goes to the subscriber. A failure goes to the subscriber and also straight to
 * the fragment.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.ValueHolder;

import org.json.JSONObject;

class ThemeListResponseListener extends Listener {

    final ThemeListOnSubscribe onSubscribe;
    final rx.Subscriber subscriber;

    ThemeListResponseListener(ThemeListOnSubscribe onSubscribe, rx.Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    public void onResponse(JSONObject response) {
        // The parser stores the total count in the holder
        ValueHolder holder = new ValueHolder<>(0L);
        // The holder starts at 0, so the pair carries 0 if the parser stores no total.
        Pair pair = Pair.create(NetroidHelper.parseThemeList(response, holder), holder.value);
        subscriber.onNext(pair);
        subscriber.onCompleted();
    }

    public void onError(NetroidError error) {
        error.printStackTrace();
        // The subscriber gets a null Throwable here rather than the network error, which is only
        // printed.
        subscriber.onError(null);
        onSubscribe.fragment.onThemesLoaded(false, null, 0L);
    }

    public void onFinish() {
    }

    public void onSuccess(Object response) {
        onResponse((JSONObject) response);
    }
}
