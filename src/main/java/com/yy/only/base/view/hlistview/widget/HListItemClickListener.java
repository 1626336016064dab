package com.yy.only.base.view.hlistview.widget;

import android.view.View;

/**
 * Told when an item of an HListView is tapped.
 */
public interface HListItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
