/*
 * Maps a click on a typeface row to a listener call chosen by the row's state: edit request in
 * edit mode, select when not downloaded, activate when downloaded and applied, otherwise unselect.
 * Nothing happens without a listener.
 */
package com.yy.only.base.view;

import android.view.View;

class TypefaceItemClickListener implements View.OnClickListener {
    final TypefaceListItemView itemView;

    TypefaceItemClickListener(TypefaceListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (itemView.listener == null) {
            return;
        }

        if (!itemView.editMode) {
            if (!itemView.downloaded) {
                itemView.listener.onItemSelect(itemView);
            } else {
                if (itemView.applied) {
                    itemView.listener.onItemActivate(itemView);
                } else {
                    itemView.listener.onItemUnselect(itemView);
                }
            }
        } else {
            itemView.listener.onItemEditRequest(itemView);
        }
    }
}
