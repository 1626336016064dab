/*
 * Handles a tap on a row's action button: it reads the app's download state at tap time, not at
 * bind time, and lets the row's AppViewHolder act on that state and redraw.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;

class AppItemActionClickListener implements View.OnClickListener {
	final AppModel model;
	final AppListAdapter adapter;
	final AppViewHolder holder;

	AppItemActionClickListener(AppListAdapter adapter, AppViewHolder holder, AppModel model) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		int action = AppDownloadManager.getInstance().getState(model);
		holder.performAction(model, action);
	}

}
