package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;

import java.util.ArrayList;

public class ListDialogBuilder {
    private final Context context;
    private final View.OnClickListener closeListener;
    private String title;
    private final ArrayList<String> items = new ArrayList<String>();
    private final ArrayList<Boolean> checked = new ArrayList<Boolean>();

    public ListDialogBuilder(Context context, View.OnClickListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
    }

    public ListDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ListDialogBuilder addItem(boolean isChecked, String text) {
        checked.add(isChecked);
        items.add(text);
        return this;
    }

    public LinearLayout build() {
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.view_list_dialog, null);
        ((TextView) layout.findViewById(R.id.list_dialog_title)).setText(title);
        LinearLayout itemContainer = (LinearLayout) layout.findViewById(R.id.list_dialog_items);
        for (int i = 0; i < items.size(); i++) {
            TextView itemView = (TextView) View.inflate(context, R.layout.view_menu_item, null);
            itemView.setText((i + 1) + ". " + items.get(i));
            if (checked.get(i)) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_dialog_checked, 0);
            }
            itemContainer.addView(itemView);
        }
        layout.findViewById(R.id.list_dialog_button).setOnClickListener(closeListener);
        return layout;
    }
}
