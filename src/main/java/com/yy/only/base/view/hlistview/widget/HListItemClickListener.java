/*
 * Receives a tap on a horizontal list item, with its position and adapter id.
 */
package com.yy.only.base.view.hlistview.widget;

import android.view.View;

public interface HListItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
