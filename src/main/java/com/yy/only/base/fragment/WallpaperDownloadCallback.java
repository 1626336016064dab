package com.yy.only.base.fragment;

import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.task.DownloadListener;

class WallpaperDownloadCallback extends DownloadListener {
    final WallpaperActionHelper helper;
    final boolean apply;

    WallpaperDownloadCallback(WallpaperActionHelper helper, Context context, boolean flag) {
        super(context);
        this.helper = helper;
        apply = flag;
    }

    public void onError(NetroidError error) {
        helper.fragment.showToast(R.string.wallpaper_download_fail_tips);
        helper.fragment.hideProgress();
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
        // fileSize is taken as the total and downloadedSize as the part done, so 500 of 2000 gives
        // 25. While the total is unknown (0), the progress is left as it is.
        if (fileSize > 0) {
            helper.fragment.setProgress((int) (((float) downloadedSize * 100F) / (float) fileSize));
        }
    }

    public void onSuccess(Void response) {
        // Acts only while the fragment still has an activity.
        if (helper.fragment.getActivity() != null) {
            if (apply) {
                helper.applyDownloaded();
                return;
            } else {
                helper.requestUnlock();
                return;
            }
        } else {
            return;
        }
    }

    public void onSuccess(Object response) {
        this.onSuccess((Void) response);
    }
}
