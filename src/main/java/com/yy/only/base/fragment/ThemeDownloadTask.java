/*
 * start either downloads the package to the path ThemeManager gives for the theme ID, or, for a
 * package already on disk, posts onSuccess to the main thread. In the download case it keeps the
 * controller so that cancel can discard it. Progress reaches the fragment as a percentage. Once
 * cancel sets the flag, all later progress, success and error events are ignored, so only the
 * cancel callback runs.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.ThemePackageModel;

/**
 * Downloads a theme package from the content server into ThemeManager's package path, with
 * progress on the fragment. A package already on disk (downloaded) finishes at once.
 */
class ThemeDownloadTask extends Listener<Void> {
    final ThemeViewPagerFragment fragment;
    final Activity activity;
    final ThemePackageModel themePackage;
    final boolean downloaded;
    final Runnable cancelCallback;
    final Runnable failCallback;
    final Runnable finishCallback;
    private FileDownloader.DownloadController controller;
    private boolean cancelled;

    ThemeDownloadTask(ThemeViewPagerFragment fragment, Activity activity, ThemePackageModel themePackage, boolean downloaded,
                      Runnable cancelCallback, DownloadFailCallback failCallback, DownloadFinishCallback finishCallback) {
        this.fragment = fragment;
        this.activity = activity;
        this.themePackage = themePackage;
        this.downloaded = downloaded;
        this.cancelCallback = cancelCallback;
        this.failCallback = failCallback;
        this.finishCallback = finishCallback;
    }

    void start() {
        if (downloaded) {
            // Posting defers the finish callback to the main thread until after start has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(null);
                }
            });
        } else {
            String path = ThemeManager.getInstance().getPackagePath(themePackage.getThemeID());
            controller = NetroidHelper.downloadFile(path, themePackage.getPackageUrl(), this);
        }
    }

    void cancel() {
        cancelled = true;
        // The controller is null for a package already on disk or before start, so in those cases
        // only the flag and the callback take effect.
        if (controller != null) {
            controller.discard();
        }
        // The cancel callback runs on every call to cancel, including repeated ones.
        cancelCallback.run();
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        // A zero or unknown size skips the update and avoids dividing by zero; for example, 512 of
        // 2048 bytes reports 25.
        if (!cancelled && fileSize > 0) {
            fragment.setDownloadProgress((int) (downloadedSize * 100 / fileSize));
        }
    }

    @Override
    public void onSuccess(Void response) {
        if (!cancelled) {
            finishCallback.run();
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (!cancelled) {
            failCallback.run();
        }
    }
}
