/*
 * Turns the extra-view loader's result into one emission: the subscriber gets onNext then
 * onCompleted in both cases.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ExtraViewCallback;

class ThemeLoadCallback implements ExtraViewCallback {

    final ThemeListLoader loader;
    final rx.Subscriber subscriber;

    ThemeLoadCallback(ThemeListLoader loader, rx.Subscriber subscriber) {
        this.loader = loader;
        this.subscriber = subscriber;
    }

    public void onError(int error) {
        // A load error becomes an empty list instead of onError, so the error code is dropped and
        // subscribers never see an error from this source.
        subscriber.onNext(new ArrayList<>());
        subscriber.onCompleted();
    }

    public void onLoaded(ArrayList<ExtraView> views) {
        subscriber.onNext(views);
        subscriber.onCompleted();
    }
}
