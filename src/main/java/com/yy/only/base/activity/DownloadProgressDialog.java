package com.yy.only.base.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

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

    public void updateProgress(int progress) {
        loadingView.setVisibility(View.VISIBLE);
        // Maps a 0–100 progress into the min..max range with integer division. With min 20, max 80
        // and progress 50: 50*60/100+20 = 50.
        int percentage = progress * (progressMax - progressMin) / 100 + progressMin;
        // At 100 or more, the done view replaces the percent text.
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
