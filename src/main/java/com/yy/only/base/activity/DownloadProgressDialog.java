/*
 * Wraps a title-less dialog that shows download progress as a percentage and then a done mark. The
 * first updateProgress call shows the dialog. Each call maps the progress through
 * progressMin..progressMax and either writes the percentage or, at 100 or above, hides the text
 * and shows the done view. dismissDialog closes it.
 */
package com.yy.only.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.only.base.R;

/**
 * 下载进度显示类
 */
class DownloadProgressDialog {
    private int progressMax;
    private int progressMin;
    Dialog dialog;
    TextView percentText;
    View loadingView;
    View doneView;

    DownloadProgressDialog(Context context) {
        progressMin = 0;
        progressMax = 100;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_progress);
        percentText = (TextView) dialog.findViewById(R.id.download_percent);
        loadingView = dialog.findViewById(R.id.download_loading);
        doneView = dialog.findViewById(R.id.download_done);
    }

    public void updateProgress(int progress) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        loadingView.setVisibility(View.VISIBLE);
        // With the fixed range 0..100 the mapping is the identity: progress 42 gives 42 * 100 /
        // 100 + 0 = 42, shown as "42%". The arithmetic is integer, so any other range would
        // truncate.
        int percentage = progress * (progressMax - progressMin) / 100 + progressMin;
        // At 100 or more the done view replaces the text; the loading view stays visible in both
        // branches.
        if (percentage >= 100) {
            percentText.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.VISIBLE);
        } else {
            percentText.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            percentText.setText(percentage + "%");
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
