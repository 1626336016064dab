/*
 * Handles taps on a discovery row's action button. On each tap it reads the app's current download
 * state from AppDownloadManager and passes it, with the app, to the row holder's handleAction, so
 * the action matches the live state rather than the state at bind time.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;

class AppButtonClickListener implements View.OnClickListener {
  final DiscoveryAppAdapter adapter;
  final AppItemViewHolder holder;
  final AppModel model;

  AppButtonClickListener(DiscoveryAppAdapter adapter,
      AppItemViewHolder holder, AppModel model) {
    this.adapter = adapter;
    this.holder = holder;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    holder.handleAction(model, AppDownloadManager.getInstance().getState(model));
  }
}
