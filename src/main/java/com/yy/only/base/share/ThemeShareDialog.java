/*
 * Shares one theme through a ShareManager supplied by the caller, who also owns its release. The
 * title view doubles as the share subject, so the favorite and normal modes change both the shown
 * title and the subject sent.
 */
package com.yy.only.base.share;

import android.app.Activity;

import com.yy.only.base.R;
import com.yy.only.diy.model.ThemePackageModel;

public class ThemeShareDialog extends BaseShareDialog {
    private ThemePackageModel themePackage;
    private boolean autoDismiss;

    public ThemeShareDialog(Activity activity) {
        super(activity);
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void setThemePackage(ThemePackageModel themePackage) {
        this.themePackage = themePackage;
    }

    public void setFavoriteMode() {
        titleView.setText(R.string.app_share_favorite_title);
    }

    public void setNormalMode() {
        titleView.setText(R.string.app_share_theme_title);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void showDialog() {
        // The message is built at show time, so setThemePackage must be called before showDialog.
        messageView.setText(themeText(activity, themePackage));
        show();
    }

    @Override
    void share() {
        shareManager.share(activity, titleView.getText().toString(), themeText(activity, themePackage));
        // Off by default, so the dialog stays open after sharing unless setAutoDismiss(true) was
        // called.
        if (autoDismiss) {
            dismiss();
        }
    }

    static String themeText(Activity activity, ThemePackageModel theme) {
        // Falls back to the theme ID when the theme has no name.
        String name = theme.getName() != null ? theme.getName() : theme.getThemeID();
        return activity.getString(R.string.app_share_theme_text, name);
    }
}
