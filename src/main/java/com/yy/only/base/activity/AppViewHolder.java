/*
 * Holds the cached child views of one app list row and ties them to the download state reported by
 * AppDownloadManager. updateButtonState maps a state to what the row shows: the name or the
 * progress detail, the button label, text color and background. performAction maps the same state
 * to what a tap starts: download, resume, install, pause, retry or open. It then re-reads the
 * state and redraws, so the row shows the manager's new state right after the tap. Both switches
 * ignore values they do not list and leave the row unchanged.
 */
package com.yy.only.base.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.view.ProgressView;

/**
 * App列表项viewHolder
 */
class AppViewHolder {
    final AppListActivity activity;
    /**
     * The app last bound to this row by the adapter, which compares its package name with the next
     * app to decide whether the icon must be reloaded.
     */
    public AppModel model;
    public ImageView iconImage;
    public TextView nameText;
    public TextView sizeText;
    public View detailView;
    public ProgressView progressView;
    public Button actionButton;

    AppViewHolder(AppListActivity activity) {
        this.activity = activity;
    }

    // 按下载状态更新条目显示
    public void updateButtonState(AppModel model, int action) {
        // The name and the progress detail take turns: paused and downloading hide the name and
        // show the detail with the manager's current progress, and the other states do the
        // opposite. INVISIBLE keeps each view's space, so switching states does not shift the
        // row's layout.
        switch (action) {
            case AppDownloadManager.STATE_NONE:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                this.actionButton.setText(R.string.download);
                this.actionButton.setTextColor(Color.WHITE);
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                break;
            case AppDownloadManager.STATE_PAUSED:
                this.nameText.setVisibility(View.INVISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
                this.actionButton.setText(R.string.app_download_resume);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case AppDownloadManager.STATE_DOWNLOADED:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                this.actionButton.setText(R.string.app_install);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case AppDownloadManager.STATE_DOWNLOADING:
                this.nameText.setVisibility(View.INVISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
            	this.actionButton.setText(R.string.app_download_pause);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            // A failed download looks like STATE_NONE, a white Download button, so the user can
            // start it again.
            case AppDownloadManager.STATE_FAILED:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                    this.actionButton.setText(R.string.download);
                    this.actionButton.setTextColor(Color.WHITE);
                    this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);

                break;
            case AppDownloadManager.STATE_INSTALLED:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
            	this.actionButton.setText(R.string.app_open);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
        }
    }

    // 按下载状态执行对应操作，之后刷新显示
    public void performAction(AppModel model, int action) {
        switch (action) {
            case AppDownloadManager.STATE_NONE:
                // The second-screen download report is sent only for a fresh start or a retry
                // after failure, not when resuming a paused download.
                if (activity.fromSecondScreen) {
                    ReportHelper.reportEvent("download_app_by_second_screen");
                    ReportHelper.reportAppDownload(model);
                }
                AppDownloadManager.getInstance().startDownload(model);
                // Progress is reset before the refresh below; if the manager then reports paused
                // or downloading, the refresh replaces it with the manager's own progress.
                this.progressView.setProgress(0);
                break;
            case AppDownloadManager.STATE_PAUSED:
                AppDownloadManager.getInstance().startDownload(model);
                break;
            case AppDownloadManager.STATE_DOWNLOADED:
                AppDownloadManager.getInstance().install(activity, model);
                break;
            case AppDownloadManager.STATE_DOWNLOADING:
                AppDownloadManager.getInstance().pauseDownload(model);
                break;
            case AppDownloadManager.STATE_FAILED:
                if (activity.fromSecondScreen) {
                    ReportHelper.reportEvent("download_app_by_second_screen");
                    ReportHelper.reportAppDownload(model);
                }
                AppDownloadManager.getInstance().startDownload(model);
                this.progressView.setProgress(0);
                break;
            case AppDownloadManager.STATE_INSTALLED:
                AppDownloadManager.getInstance().openApp(activity, model);
                break;
        }
        // The state is read again because the call above may have changed it; for example, pausing
        // a download that the manager then reports as STATE_PAUSED turns the button into Resume.
        action = AppDownloadManager.getInstance().getState(model);
        this.updateButtonState(model, action);
    }

}
