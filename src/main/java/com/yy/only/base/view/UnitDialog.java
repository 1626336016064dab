/*
 * Row view whose value TextView is created here and handed to SettingRows.fill by
 * UnitDialogBuilder; setValue updates the TextView's text.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UnitDialog extends LinearLayout {
    final TextView valueView;

    UnitDialog(Context context) {
        super(context);
        valueView = new TextView(context);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
