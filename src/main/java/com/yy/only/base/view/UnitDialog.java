package com.yy.only.base.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row with a title and the current value; the row's click listener opens the choice.
 */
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
