package com.yy.only.base.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class PositionDialog extends LinearLayout {
    final CheckBox checkBox;

    PositionDialog(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
