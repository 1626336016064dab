package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yy.only.base.R;

import java.util.ArrayList;

public class ContextMenuDialog extends Dialog {
    private final ListView listView;

    public ContextMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        setContentView(listView);
    }

    public void setItems(ArrayList<String> items) {
        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_menu_item, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
