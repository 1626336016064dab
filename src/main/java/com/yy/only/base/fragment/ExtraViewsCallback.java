/*
 * Bridges an ExtraViewCallback to an Rx Subscriber. A successful load emits the received views and
 * completes. A load error emits an empty list and completes, so this source never calls the
 * subscriber's onError.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ExtraViewCallback;

import java.util.ArrayList;

import rx.Subscriber;

class ExtraViewsCallback implements ExtraViewCallback {
    final WallpaperListLoader loader;
    final Subscriber subscriber;

    ExtraViewsCallback(WallpaperListLoader loader, Subscriber subscriber) {
      this.loader = loader;
      this.subscriber = subscriber;
    }

    @Override
    public void onLoaded(ArrayList<ExtraView> views) {
      subscriber.onNext(views);
      subscriber.onCompleted();
    }

    @Override
    public void onError(int error) {
      // An empty list in place of a failure lets a combining stream still produce its result, just
      // with no extra views.
      subscriber.onNext(new ArrayList<ExtraView>());
      subscriber.onCompleted();
    }
  }
