/*
 * Click listener that asks for confirmation before deleting the theme at its pager position. It
 * builds a dialog with the delete-tips message. The delete button goes to
 * ThemeViewPagerDeleteConfirmListener and the cancel button only dismisses. Both are given this
 * listener to reach the fragment and the position.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.utils.DialogBuilder;

class ThemeViewPagerDeleteClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment fragment;
    final int position;

    ThemeViewPagerDeleteClickListener(ThemeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogBuilder builder = new DialogBuilder(fragment.getActivity());
        builder.setMessage(fragment.getString(R.string.delete_theme_tips));
        builder.setPositiveButton(fragment.getString(R.string.delete),
                new ThemeViewPagerDeleteConfirmListener(this));
        builder.setNegativeButton(fragment.getString(R.string.cancel), new ThemeViewPagerCancelListener(this))
                .setStyle(1);
        builder.create().show();
    }
}
