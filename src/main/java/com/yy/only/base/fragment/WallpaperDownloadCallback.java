package com.yy.only.base.fragment;

import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.task.DownloadListener;

class WallpaperDownloadCallback extends DownloadListener {
    final WallpaperActionHelper helper;
    final boolean apply;

    WallpaperDownloadCallback(WallpaperActionHelper wallpaperactionhelper, Context context, boolean flag) {
        super(context);
        helper = wallpaperactionhelper;
        apply = flag;
    }

    public void onError(NetroidError netroiderror) {
        helper.fragment.showToast(R.string.wallpaper_download_fail_tips);
        helper.fragment.hideProgress();
    }

    public void onProgressChange(long l, long l1) {
        // l is taken as the total and l1 as the part done, so 500 of 2000 gives 25. While the
        // total is unknown (0), the progress is left as it is.
        if (l > 0) {
            helper.fragment.setProgress((int) (((float) l1 * 100F) / (float) l));
        }
    }

    public void onSuccess(Void void1) {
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

    public void onSuccess(Object obj) {
        this.onSuccess((Void) obj);
    }
}
