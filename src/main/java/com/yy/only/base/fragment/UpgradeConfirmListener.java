/*
 * Confirm button of the upgrade dialog: a click dismisses the dialog and opens the store page for
 * this app's package name.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpgradeConfirmListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final Dialog dialog;

    UpgradeConfirmListener(ThemeViewPagerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // getActivity must return a value here, so the fragment must still be attached when the
        // button is tapped.
        String packageName = fragment.getActivity().getPackageName();
        // The market URI needs an app that can handle it; when none exists,
        // ActivityNotFoundException is thrown and the web store page opens instead.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
