/*
 * Receives row taps for the app list and keeps the activity, but onItemClick has an empty body, so
 * tapping a row starts nothing.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 应用列表点击监听类
 */
class AppListItemClickListener implements AdapterView.OnItemClickListener {
	final AppListActivity activity;

	AppListItemClickListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
