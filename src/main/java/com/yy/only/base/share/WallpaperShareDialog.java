/*
 * Shares one wallpaper through a caller-supplied ShareManager, using the fixed wallpaper title as
 * subject, and dismisses after each share.
 */
package com.yy.only.base.share;

import android.app.Activity;

import com.yy.only.base.R;
import com.yy.only.diy.WallpaperExtraInfo;
import com.yy.only.diy.model.WallpaperModel;

public class WallpaperShareDialog extends BaseShareDialog {
    private WallpaperModel wallpaper;

    public WallpaperShareDialog(Activity activity) {
        super(activity);
        titleView.setText(R.string.app_share_wallpaper_title);
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void setWallpaper(WallpaperModel wallpaper) {
        this.wallpaper = wallpaper;
        // The message is built as soon as the wallpaper is set, so it must be set before the
        // dialog is shown or shared.
        messageView.setText(wallpaperText());
    }

    @Override
    void share() {
        shareManager.share(activity, titleView.getText().toString(), wallpaperText());
        dismiss();
    }

    private String wallpaperText() {
        WallpaperExtraInfo info = wallpaper.getWallpaperExtraInfo();
        // Uses the extra info's title when present, otherwise the wallpaper id.
        String name = info != null && info.title != null ? info.title : wallpaper.getWallpaperId();
        return activity.getString(R.string.app_share_wallpaper_text, name);
    }
}
