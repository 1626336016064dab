/*
 * Runs the apply flow for one wallpaper on behalf of the pager fragment. The start method either
 * downloads first, resuming the same branch in WallpaperDownloadCallback, or goes straight on to
 * that branch. One branch opens the apply screen with the cached file. The other requests an
 * unlock, whose UnlockCallback stores filePath and opens the apply menu, and ApplyMenuListener
 * then calls applyWallpaper, which uses that filePath.
 */
package com.yy.only.base.fragment;

import android.os.Handler;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.task.WallpaperUnlockTask;
import com.yy.only.base.utils.ActivityUtils;
import com.yy.only.base.utils.AppUtils;
import com.yy.only.base.view.MenuDialogBuilder;
import com.yy.only.diy.model.WallpaperModel;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

class WallpaperActionHelper {

    final WallpaperViewPagerFragment fragment;

    String filePath;
    WallpaperModel wallpaper;
    private FileDownloader.DownloadController downloadTask;

    public WallpaperActionHelper(WallpaperViewPagerFragment fragment, WallpaperModel wallpaper) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
    }

    /**
     * A true flag opens the apply screen and a false one requests an unlock. When the wallpaper is
     * not in the favorites, the download runs first and passes flag to its callback.
     */
    public void start(boolean flag) {
        fragment.showProgress();
        if (!isPurchased()) {
            downloadTask = NetroidHelper.downloadWallpaper(wallpaper.getWallpaperId(), wallpaper.getLargeUrl(), new WallpaperDownloadCallback(this, fragment.context, flag));
        } else if (flag) {
            applyDownloaded();
        } else {
            requestUnlock();
        }
    }

    final void applyDownloaded() {
        // filePath is built from the cache path for this id, not taken from the unlock step.
        filePath = CacheUtils.getWallpaperPath(wallpaper.getWallpaperId());
        ActivityUtils.startApply(fragment.getActivity(), 9, filePath, wallpaper.getWallpaperId());
        fragment.hideProgress();
    }

    final void requestUnlock() {
        fragment.busy = true;
        WallpaperUnlockTask unlockTask = new WallpaperUnlockTask(fragment.context);
        unlockTask.setWallpaperId(wallpaper.getWallpaperId());
        unlockTask.setListener(new UnlockCallback(this));
        unlockTask.start();
    }

    final void showApplyMenu() {
        // getString needs an attached fragment, so the menu is skipped once the fragment has left.
        if (!fragment.isAdded()) {
            return;
        }
        boolean flag = ConfigManager.getInstance().isPhoneCaseApplyMenuSwitch();
        new MenuDialogBuilder(fragment.getContext()).addItem(fragment.getString(R.string.apply_for_lock_wallpaper)).addItem(fragment.getString(R.string.apply_for_lock_and_desktop_wallpaper)).addItem(flag ? fragment.getString(R.string.apply_for_custom_phone_case) : null).setOnCancelListener(new ApplyMenuDismissListener(this)).setOnItemClickListener(new ApplyMenuListener(this)).build().show();
    }

    public void cancel() {
        // Discarding and then clearing the handle means a second cancel only hides the progress.
        if (downloadTask != null) {
            downloadTask.discard();
            downloadTask = null;
        }
        fragment.hideProgress();
    }

    private boolean isPurchased() {
        return AccountHelper.getInstance().getFavorites().contains(wallpaper.getWallpaperId());
    }

    final void applyWallpaper() {
        // The id in use before the change is kept, so WallpaperPagerAdapter.getItemPosition can
        // rebuild both the old and the new wallpaper's pages when the delayed notify runs.
        fragment.savedWallpaperId = LockWallpaperManager.getCurrentWallpaperId();
        String wallpaperId = wallpaper.getWallpaperId();
        if (AppUtils.isReportEnabled()) {
            NetroidHelper.reportWallpaperApply(wallpaperId);
        }
        ThemeManager.setCurrentWallpaperId(wallpaperId);
        LockWallpaperManager.applyWallpaperFile(filePath);
        AccountHelper.getInstance().getFavorites().add(wallpaper);
        fragment.returnResult();
        (new Handler()).postDelayed(new NotifyDataChangedTask(this), 1500L);
        fragment.busy = false;
        return;
    }
}
