/*
 * Binds the discovery fragment's app list to rows. getView inflates or recycles a row and keeps
 * its AppItemViewHolder in the view tag. It loads the app image only when the row now shows a
 * different app, fills in name and size, and asks the holder to draw the button for the app's
 * current download state. A new AppButtonClickListener on each bind ties the button to that row's
 * app.
 */
package com.yy.only.base.fragment;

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

class DiscoveryAppAdapter extends BaseAdapter {
  final DiscoveryFragment fragment;

  DiscoveryAppAdapter(DiscoveryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    // The count follows fragment.apps at each call, so the adapter must be notified after that
    // list changes.
    return fragment.apps.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position boxed, not the AppModel; code that needs the app reads fragment.apps
    // directly.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AppItemViewHolder holder;
    // First use of a row: it is inflated against the parent for layout params but not attached,
    // and its child views are looked up once and cached in the holder.
    if (convertView == null) {
      FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.app_list_item_new, parent, false);
      convertView = view;
      view.setFitMode(FitScaleFrameLayout.FIT_WIDTH);
      view.setRatio(86, 35);
      holder = new AppItemViewHolder(this.fragment);
      holder.iconView = (ImageView) view.findViewById(R.id.app_image);
      holder.nameView = (TextView) view.findViewById(R.id.app_name);
      holder.sizeView = (TextView) view.findViewById(R.id.app_size);
      holder.detailView = view.findViewById(R.id.app_download_detail);
      holder.progressView = (ProgressView) view.findViewById(R.id.app_download_progress);
      holder.actionButton = (Button) view.findViewById(R.id.app_action);
      view.setTag(holder);
    } else {
      holder = (AppItemViewHolder) convertView.getTag();
    }

    AppModel app = this.fragment.apps.get(position);
    String imgUrl = app.getAppBgImage();
    // Reload the icon only when the recycled view showed another app
    if (holder.model == null || !holder.model.getPackageName().equals(app.getPackageName())) {
      // Cleared to transparent first, so a recycled row never shows the previous app's image while
      // the new one loads. It also stays blank when the image URL is empty.
      holder.iconView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (!TextUtils.isEmpty(imgUrl)) {
        // The cache file name is the URL's hashCode under the image cache path, so the same URL
        // always maps to the same file.
        this.fragment.imageLoader.loadImage(holder.iconView, null, imgUrl, CacheUtils.getImageCachePath() + String.valueOf(imgUrl.hashCode()), true);
      }
    }
    holder.model = app;
    holder.nameView.setText(app.getAppName());
    // Size is in bytes and shown in megabytes with two decimals: 5242880 bytes / 1024 / 1024 gives
    // 5.00MB.
    holder.sizeView.setText(String.format("%.2fMB", app.getAppSize() / 1024.0d / 1024.0d));
    holder.updateButtonState(app, AppDownloadManager.getInstance().getState(app));
    // Replaces the recycled row's listener so the button acts on this position's app.
    holder.actionButton.setOnClickListener(new AppButtonClickListener(this, holder, app));
    return convertView;
  }
}
