/*
 * Cancel button of the upgrade dialog: a click dismisses the dialog and does nothing else.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.view.View;

class UpgradeCancelListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final Dialog dialog;

    UpgradeCancelListener(ThemeViewPagerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
