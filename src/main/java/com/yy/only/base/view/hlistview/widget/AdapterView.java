/*
 * Base for the horizontal list that routes item clicks to an HListItemClickListener instead of the
 * platform listener.
 */
package com.yy.only.base.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {
    private HListItemClickListener itemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(HListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Without a listener the click is reported as unhandled. Otherwise it is passed on and
        // true is returned, without calling the superclass method.
        if (itemClickListener == null) {
            return false;
        }
        itemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
