/*
 * Handles the delete confirmation: it removes the theme at the stored position from the account's
 * original or DIY themes. It then dismisses the dialog and calls finishApply on the fragment.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

import com.yy.only.base.account.AccountHelper;
import com.yy.only.diy.model.ThemePackageModel;

class ThemeViewPagerDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ThemeViewPagerDeleteClickListener parent;

    ThemeViewPagerDeleteConfirmListener(ThemeViewPagerDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was fixed when the delete button listener was built, so it must still index
        // themePackages.
        ThemePackageModel model = parent.fragment.themePackages.get(parent.position);
        // Original themes are removed by id, DIY themes by the model itself.
        if (model.isOriginalTheme()) {
            AccountHelper.getInstance().getOriginalThemes().removeTheme(model.getThemeID());
        } else {
            AccountHelper.getInstance().getDiyThemes().removeTheme(model);
        }
        dialog.dismiss();
        parent.fragment.finishApply();
    }
}
