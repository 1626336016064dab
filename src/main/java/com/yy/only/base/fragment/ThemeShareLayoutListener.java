/*
 * Global layout listener that waits for the share view's next layout, then opens a
 * SavedThemeShareDialog for the given theme id. The dialog gets a ThemePackageModel that carries
 * only that id. It can open with its share options shown, and on dismissal it notifies the
 * fragment's share-finished listener.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.only.base.share.SavedThemeShareDialog;
import com.yy.only.diy.model.ThemePackageModel;

class ThemeShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThemeShareFragment fragment;
    final View view;
    final String themeId;
    final boolean isPublic;
    final boolean showShare;

    ThemeShareLayoutListener(ThemeShareFragment fragment, View view, String themeId, boolean isPublic, boolean showShare) {
        this.fragment = fragment;
        this.view = view;
        this.themeId = themeId;
        this.isPublic = isPublic;
        this.showShare = showShare;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the dialog opens once and not on every later layout pass.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(
                ThemeShareLayoutListener.this);
        // Layout can happen after the fragment is detached; then no dialog is built.
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        SavedThemeShareDialog shareDialog = new SavedThemeShareDialog(
                fragment.getActivity(), themeId, !isPublic);
        ThemePackageModel themePackage = new ThemePackageModel();
        themePackage.setThemeID(themeId);
        shareDialog.setThemePackage(themePackage);
        if (showShare) {
            shareDialog.showShareOptions();
        }
        shareDialog.setOnDismissListener(new ThemeShareDismissListener(this));
        shareDialog.show();
    }
}
