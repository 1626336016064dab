package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ExtraViewCallback;

class ThemeLoadCallback implements ExtraViewCallback {

    final ThemeListLoader loader;
    final rx.Subscriber subscriber;

    ThemeLoadCallback(ThemeListLoader themelistloader, rx.Subscriber subscriber) {
        loader = themelistloader;
        this.subscriber = subscriber;
    }

    public void onError(int i) {
        // Failure becomes an empty list, never onError, so subscribers treat it as finding
        // nothing. The error code is ignored.
        subscriber.onNext(new ArrayList<>());
        subscriber.onCompleted();
    }

    public void onLoaded(ArrayList<ExtraView> arraylist) {
        subscriber.onNext(arraylist);
        subscriber.onCompleted();
    }
}
