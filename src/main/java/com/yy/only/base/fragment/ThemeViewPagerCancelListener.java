/*
 * Listener for the delete dialog's cancel button: it only dismisses the dialog, and the theme is
 * left in place.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class ThemeViewPagerCancelListener implements DialogInterface.OnClickListener {
    final ThemeViewPagerDeleteClickListener parent;

    ThemeViewPagerCancelListener(ThemeViewPagerDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
