/*
 * Dialog shown after a theme is saved: the message follows the private flag, and the share button
 * stays hidden until showShareOptions is called.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.diy.model.ThemePackageModel;

public class SavedThemeShareDialog extends BaseShareDialog {
    private ThemePackageModel themePackage;

    public SavedThemeShareDialog(Activity activity, String themeId, boolean isPrivate) {
        super(activity);
        // No callback, so a completed share reports nothing; share() also dismisses at once, which
        // releases this owned manager.
        useOwnShareManager(null);
        titleView.setText(R.string.app_share_theme_title);
        messageView.setText(isPrivate ? R.string.app_theme_saved_private : R.string.app_theme_saved_public);
        shareButton.setVisibility(View.GONE);
    }

    public void setThemePackage(ThemePackageModel themePackage) {
        this.themePackage = themePackage;
    }

    public void showShareOptions() {
        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    void share() {
        // setThemePackage must come first, since the share text is built from it.
        shareManager.share(activity, titleView.getText().toString(), ThemeShareDialog.themeText(activity, themePackage));
        dismiss();
    }
}
