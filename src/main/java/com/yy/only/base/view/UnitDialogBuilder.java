/*
 * Fluent builder for a UnitDialog row. The setters only store the title, value and click listener.
 * addTo builds the row, fills it, applies the stored values and appends it to the container.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class UnitDialogBuilder {
    private final Context context;
    private String title;
    private String value;
    private View.OnClickListener listener;

    public UnitDialogBuilder(Context context) {
        this.context = context;
    }

    public UnitDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public UnitDialogBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    public UnitDialogBuilder setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Can be called again; each call adds a new row with the same stored settings.
     */
    public UnitDialog addTo(LinearLayout container) {
        UnitDialog row = new UnitDialog(context);
        SettingRows.fill(row, title, row.valueView);
        row.setValue(value);
        row.setOnClickListener(listener);
        container.addView(row);
        return row;
    }
}
