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
        switch (action) {
            case 0:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                this.actionButton.setText(R.string.download);
                this.actionButton.setTextColor(Color.WHITE);
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                break;
            case 1:
                this.nameText.setVisibility(View.INVISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
                this.actionButton.setText(R.string.app_download_resume);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 2:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                this.actionButton.setText(R.string.app_install);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 3:
                this.nameText.setVisibility(View.INVISIBLE);
                this.detailView.setVisibility(View.VISIBLE);
                this.progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
            	this.actionButton.setText(R.string.app_download_pause);
                this.actionButton.setTextColor(Color.rgb(71, 71, 87));
                this.actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 4:
                this.nameText.setVisibility(View.VISIBLE);
                this.detailView.setVisibility(View.INVISIBLE);
                    this.actionButton.setText(R.string.download);
                    this.actionButton.setTextColor(Color.WHITE);
                    this.actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);

                break;
            case 5:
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
            case 0:
                // Reported only when the list was opened from the second screen, and only for
                // fresh downloads.
                if (activity.fromSecondScreen) {
                    ReportHelper.reportEvent("download_app_by_second_screen");
                    ReportHelper.reportAppDownload(model);
                }
                AppDownloadManager.getInstance().startDownload(model);
                // Clears progress left on a recycled row before the new download reports any.
                this.progressView.setProgress(0);
                break;
            case 1:
                AppDownloadManager.getInstance().startDownload(model);
                break;
            case 2:
                AppDownloadManager.getInstance().install(activity, model);
                break;
            case 3:
                AppDownloadManager.getInstance().pauseDownload(model);
                break;
            case 4:
                if (activity.fromSecondScreen) {
                    ReportHelper.reportEvent("download_app_by_second_screen");
                    ReportHelper.reportAppDownload(model);
                }
                AppDownloadManager.getInstance().startDownload(model);
                this.progressView.setProgress(0);
                break;
            case 5:
                AppDownloadManager.getInstance().openApp(activity, model);
                break;
        }
        // Re-read after the action, so the button shows the new state, not the one that was
        // clicked.
        action = AppDownloadManager.getInstance().getState(model);
        this.updateButtonState(model, action);
    }

}
