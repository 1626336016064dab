package com.yy.only.base.activity;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

class SaveImageCallback extends Listener<Void> {
    final WebViewActivity activity;
    final String filePath;

    SaveImageCallback(WebViewActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(Void response) {
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, null);
        ToastManager.getInstance().show(activity, activity.getString(R.string.image_saved, filePath), Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(NetroidError error) {
        ToastManager.getInstance().show(activity, R.string.image_save_failed, Toast.LENGTH_SHORT);
    }
}
