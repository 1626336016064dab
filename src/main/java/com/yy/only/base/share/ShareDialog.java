/*
 * Offers to unlock a theme by sharing it: the dialog is the callback of its own ShareManager and
 * unlocks the theme only when a share completes.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.ThemeStateManager;
import com.yy.only.diy.model.ThemePackageModel;

public class ShareDialog extends BaseShareDialog implements ShareListener {
    final ThemePackageModel themePackage;

    public ShareDialog(Activity activity, ThemePackageModel themePackage) {
        super(activity);
        this.themePackage = themePackage;
        useOwnShareManager(this);
        titleView.setText(R.string.app_share_unlock_title);
        messageView.setText(R.string.app_share_unlock_message);
    }

    public void showDialog() {
        show();
    }

    @Override
    void share() {
        // The dialog stays open here; it closes only in onShareFinished after a success.
        shareManager.share(activity, titleView.getText().toString(), ThemeShareDialog.themeText(activity, themePackage));
    }

    @Override
    public void onShareFinished(boolean success) {
        // A failed share, such as no app able to share, leaves the dialog open so the user can try
        // again.
        if (success) {
            ThemeStateManager.getInstance().unlock(themePackage.getThemeID());
            ToastManager.getInstance().show(activity, R.string.app_theme_unlocked, Toast.LENGTH_SHORT);
            dismiss();
        }
    }
}
