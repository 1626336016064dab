package com.yy.only.base.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * Settings row with a title and an on/off mark; the row's click listener does the switching.
 */
public class PositionDialog extends LinearLayout {
    final CheckBox checkBox;

    PositionDialog(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        // The row takes the click, so the mark only shows the state.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
