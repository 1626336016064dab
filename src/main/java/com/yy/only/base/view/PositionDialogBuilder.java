package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class PositionDialogBuilder {
    private final Context context;
    private String title;
    private boolean checked;
    private View.OnClickListener listener;

    public PositionDialogBuilder(Context context) {
        this.context = context;
    }

    public PositionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PositionDialogBuilder setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public PositionDialogBuilder setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PositionDialog addTo(LinearLayout container) {
        PositionDialog row = new PositionDialog(context);
        SettingRows.fill(row, title, row.checkBox);
        row.setChecked(checked);
        row.setOnClickListener(listener);
        container.addView(row);
        return row;
    }
}
