/*
 * Holds one discovery app row's views and turns download states into both display and action.
 * updateButtonState sets the visibility of the name and progress views, and the button's text,
 * color and background, for each AppDownloadManager state. handleAction does the action for a
 * state (download, store page, resume, pause, install or open), then reads the state again and
 * redraws the button. DiscoveryAppAdapter fills the view fields and model after construction, so
 * both methods need those fields set first. Unknown states change nothing.
 */
package com.yy.only.base.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.view.ProgressView;

class AppItemViewHolder {
  public TextView nameView;
  public TextView sizeView;
  public ImageView iconView;
  public ProgressView progressView;
  public Button actionButton;
  public View detailView;
  /**
   * App last bound to this row, null before the first bind. The adapter compares its package name
   * with the next app's to decide whether to reload the icon.
   */
  public AppModel model;
  /**
   * Owning fragment; gives the second-screen flag and the Activity used for store intents, install
   * and open.
   */
  final DiscoveryFragment fragment;

  AppItemViewHolder(DiscoveryFragment fragment) {
    this.fragment = fragment;
  }

  public void updateButtonState(AppModel app, int state) {
    switch (state) {
      // STATE_NONE and STATE_FAILED look alike: white text on the download button background.
      case AppDownloadManager.STATE_NONE:
        this.nameView.setVisibility(View.VISIBLE);
        this.detailView.setVisibility(View.INVISIBLE);
        this.actionButton.setText(R.string.download);
        this.actionButton.setTextColor(Color.WHITE);
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
        break;
      // STATE_PAUSED and STATE_DOWNLOADING swap the name for the progress detail. The button
      // offers resume or pause.
      case AppDownloadManager.STATE_PAUSED:
        this.nameView.setVisibility(View.INVISIBLE);
        this.detailView.setVisibility(View.VISIBLE);
        // Both progress branches read the value from AppDownloadManager on every call, so a
        // recycled row shows this app's progress and not the previous one's.
        this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(app));
        this.actionButton.setText(R.string.app_download_resume);
        // The dark gray text on the plain button background is shared by paused, downloaded,
        // downloading and installed. Only none and failed use white text on the download
        // background.
        this.actionButton.setTextColor(Color.rgb(71, 71, 87));
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
        break;
      case AppDownloadManager.STATE_DOWNLOADED:
        this.nameView.setVisibility(View.VISIBLE);
        this.detailView.setVisibility(View.INVISIBLE);
        this.actionButton.setText(R.string.app_install);
        this.actionButton.setTextColor(Color.rgb(71, 71, 87));
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
        break;
      case AppDownloadManager.STATE_DOWNLOADING:
        this.nameView.setVisibility(View.INVISIBLE);
        this.detailView.setVisibility(View.VISIBLE);
        this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(app));
        this.actionButton.setText(R.string.app_download_pause);
        this.actionButton.setTextColor(Color.rgb(71, 71, 87));
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
        break;
      case AppDownloadManager.STATE_FAILED:
        this.nameView.setVisibility(View.VISIBLE);
        this.detailView.setVisibility(View.INVISIBLE);
        this.actionButton.setText(R.string.download);
        this.actionButton.setTextColor(Color.WHITE);
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
        break;
      // An installed app gets an open button; handleAction then calls openApp.
      case AppDownloadManager.STATE_INSTALLED:
        this.nameView.setVisibility(View.VISIBLE);
        this.detailView.setVisibility(View.INVISIBLE);
        this.actionButton.setText(R.string.app_open);
        this.actionButton.setTextColor(Color.rgb(71, 71, 87));
        this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
        break;
      default:
        break;
    }
  }

  public void handleAction(AppModel app, int state) {
    // The state comes from AppButtonClickListener, read at click time.
    switch (state) {
      case AppDownloadManager.STATE_NONE:
        // Second-screen reports are sent before the download or store launch, so they happen
        // whichever branch follows.
        if (this.fragment.isSecondScreen) {
          ReportHelper.reportEvent("download_app_by_second_screen");
          ReportHelper.reportAppDownload(app);
        }
        // A download URL containing the Play Store apps path is never downloaded directly; the
        // store page for the package is opened instead. Any other URL goes to
        // AppDownloadManager.startDownload.
        if (!app.getAppDownloadUrl().contains("play.google.com/store/apps")) {
          AppDownloadManager.getInstance().startDownload(app);
        } else {
          String packageName = app.getPackageName();
          // Tries the market: scheme first so a store app can handle it. If no activity resolves
          // it, ActivityNotFoundException sends the same package to the store's web page instead.
          try {
            this.fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
          } catch (ActivityNotFoundException e) {
            this.fragment.getActivity().startActivity(
                new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
          }
        }
        // Clears the bar before the refresh below. If the new state is paused or downloading,
        // updateButtonState overwrites it with the manager's value; otherwise the detail view is
        // hidden.
        this.progressView.setProgress(0);
        break;
      case AppDownloadManager.STATE_PAUSED:
        // Resume uses the same startDownload call as a fresh download.
        AppDownloadManager.getInstance().startDownload(app);
        break;
      case AppDownloadManager.STATE_DOWNLOADED:
        // Install and open both need the fragment's Activity as context.
        AppDownloadManager.getInstance().install(this.fragment.getActivity(), app);
        break;
      case AppDownloadManager.STATE_DOWNLOADING:
        AppDownloadManager.getInstance().pauseDownload(app);
        break;
      // Handled exactly like STATE_NONE.
      case AppDownloadManager.STATE_FAILED:
        if (this.fragment.isSecondScreen) {
          ReportHelper.reportEvent("download_app_by_second_screen");
          ReportHelper.reportAppDownload(app);
        }
        if (!app.getAppDownloadUrl().contains("play.google.com/store/apps")) {
          AppDownloadManager.getInstance().startDownload(app);
        } else {
          String packageName = app.getPackageName();
          try {
            this.fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
          } catch (ActivityNotFoundException e) {
            this.fragment.getActivity().startActivity(
                new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
          }
        }
        this.progressView.setProgress(0);
        break;
      case AppDownloadManager.STATE_INSTALLED:
        AppDownloadManager.getInstance().openApp(this.fragment.getActivity(), app);
        break;
      default:
        break;
    }
    // The state is read again instead of reusing the argument, so the button shows whatever the
    // manager changed. For example, a tap in STATE_DOWNLOADING calls pauseDownload; if the manager
    // then reports STATE_PAUSED, the button switches to resume.
    updateButtonState(app, AppDownloadManager.getInstance().getState(app));
  }
}
