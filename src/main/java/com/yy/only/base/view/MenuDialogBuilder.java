package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;

import java.util.ArrayList;

/**
 * Builds a dialog listing text items. A null item is left out but keeps its index. Picking an
 * item closes the dialog and reports the item's text and index; cancelling reports (null, -1).
 */
public class MenuDialogBuilder {
    private final Context context;
    private final ArrayList<String> items = new ArrayList<String>();
    private final ArrayList<Integer> indexes = new ArrayList<Integer>();
    private int added;
    private MenuItemListener cancelListener;
    private MenuItemListener itemClickListener;

    public MenuDialogBuilder(Context context) {
        this.context = context;
    }

    public MenuDialogBuilder addItem(String item) {
        if (item != null) {
            items.add(item);
            indexes.add(added);
        }
        added++;
        return this;
    }

    public MenuDialogBuilder setOnCancelListener(MenuItemListener listener) {
        cancelListener = listener;
        return this;
    }

    public MenuDialogBuilder setOnItemClickListener(MenuItemListener listener) {
        itemClickListener = listener;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView itemView = (TextView) View.inflate(context, R.layout.view_menu_item, null);
            itemView.setText(items.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(items.get(index), indexes.get(index));
                    }
                }
            });
            list.addView(itemView);
        }
        dialog.setContentView(list);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onItemClick(null, -1);
                }
            }
        });
        return dialog;
    }
}
