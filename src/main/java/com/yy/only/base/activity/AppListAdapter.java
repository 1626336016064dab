/*
 * Turns the activity's appList into list rows. A row is inflated only when no recycled view is
 * given, and its children are cached in an AppViewHolder kept as the view's tag. Each bind fills
 * in the name, size and icon, then asks AppDownloadManager for the app's state so the holder can
 * set the button.
 */
package com.yy.only.base.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.ProgressView;

/**
 * App列表适配器
 */
class AppListAdapter extends BaseAdapter {
	final AppListActivity activity;

	AppListAdapter(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.appList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the AppModel; callers that need the app read activity.appList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder viewHolder;
		View view = convertView;
		if (view == null) {
			FitScaleFrameLayout newView = (FitScaleFrameLayout) LayoutInflater.from(activity).inflate(R.layout.app_list_item_new, parent, false);
			newView.setFitMode(FitScaleFrameLayout.FIT_WIDTH);
			newView.setRatio(86, 35);
			view = newView;
			viewHolder = new AppViewHolder(activity);
			viewHolder.iconImage = (ImageView) view.findViewById(R.id.app_image);
			viewHolder.nameText = (TextView) view.findViewById(R.id.app_name);
			viewHolder.sizeText = (TextView) view.findViewById(R.id.app_size);
			viewHolder.detailView = view.findViewById(R.id.app_download_detail);
			viewHolder.progressView = (ProgressView) view.findViewById(R.id.app_download_progress);
			viewHolder.actionButton = (Button) view.findViewById(R.id.app_action);
			view.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) view.getTag();
		}
		final AppModel app = activity.appList.get(position);
		String appIconUrl = app.getAppBgImage();
		// 复用的条目换了应用时才重新加载图标
		if (viewHolder.model == null || !viewHolder.model.getPackageName().equals(app.getPackageName())) {
			// A recycled row is cleared first, so it never shows the previous app's icon while the
			// new one loads or when the new app has no icon URL.
			viewHolder.iconImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (!TextUtils.isEmpty(appIconUrl)) {
				// The cache file name is the URL's hash code under the image cache path, so the
				// same URL always maps to the same file.
				activity.imageLoader.loadImage(viewHolder.iconImage, null, appIconUrl, CacheUtils.getImageCachePath() + appIconUrl.hashCode(), true);
			}
		}
		viewHolder.model = app;
		viewHolder.nameText.setText(app.getAppName());
		// Converts bytes to megabytes with two decimals; multiplying by 1.0 makes the division
		// floating point, so 5,767,168 bytes gives 5.5 and shows as 5.50MB.
		viewHolder.sizeText.setText(String.format("%.2fMB", app.getAppSize() * 1.0 / 1024 / 1024));
		int action = AppDownloadManager.getInstance().getState(app);
		viewHolder.updateButtonState(app, action);
		// A new listener is attached on every bind, so a recycled row's button acts on the app it
		// now shows.
		viewHolder.actionButton.setOnClickListener(new AppItemActionClickListener(this, viewHolder, app));
		return view;
	}
}
