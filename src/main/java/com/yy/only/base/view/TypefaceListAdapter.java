/*
 * Fills the typeface list from the list's typeface manager, one row per typeface in manager order.
 * Each bind copies download, progress and deletable state from the manager and marks the row
 * activated when it holds the selected, available typeface. refreshActivated updates only the
 * activated state of the rows on screen after a selection change, without rebinding. Rows are
 * matched to typefaces through TypefaceItemTag, which the list's item views must already carry,
 * since getView writes to the tag without a null check.
 */
package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class TypefaceListAdapter extends BaseAdapter {
    final TypefaceListView list;

    TypefaceListAdapter(TypefaceListView list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.getTypefaceManager().getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    public void refreshActivated() {
        int firstVisible = list.getFirstVisibleIndex();
        // If the selected typeface is not available, no row is activated.
        boolean active = list.getTypefaceManager().isAvailable(list.selectedTypefaceId);

        for (int index = 0; index < list.getChildCount(); index++) {
            // Child indexes are offset by the first visible position, so with first visible 12 the
            // third child is position 14.
            int position = firstVisible + index;
            // Skip children whose position falls outside the manager's range.
            if (position >= list.getTypefaceManager().getCount() || position < 0) {
                continue;
            }

            View child = list.getChildAt(index);
            if (child != null && child instanceof TypefaceListItemView) {
                TypefaceItemTag tag = (TypefaceItemTag) child.getTag();
                if (tag != null) {
                    if (active && list.selectedTypefaceId == tag.typefaceId) {
                        child.setActivated(true);
                    } else {
                        child.setActivated(false);
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypefaceListItemView itemView = (TypefaceListItemView) convertView;
        boolean reused = true;
        if (itemView == null) {
            itemView = list.createItemView();
            convertView = itemView;
            reused = false;
        }

        int typefaceId = list.getTypefaceManager().getIdAt(position);
        TypefaceItemTag tag = (TypefaceItemTag) convertView.getTag();
        // Every bind takes the row's state from the manager. Only new views and views that showed
        // another typeface load the preview again, so a view rebound to the same typeface keeps it.
        boolean rebind = !reused || tag.typefaceId != typefaceId;
        tag.typefaceId = typefaceId;

        boolean downloading = list.getTypefaceManager().isDownloading(typefaceId);
        boolean deletable = !list.getTypefaceManager().isBuiltIn(typefaceId);
        boolean available = list.getTypefaceManager().isAvailable(typefaceId);
        int progress = list.getTypefaceManager().getProgress(typefaceId);

        itemView.setDownloaded(available);
        itemView.setDownloading(downloading);
        itemView.setDeletable(deletable);
        itemView.setProgress(progress);

        // Same rule as refreshActivated: the row must hold the selected typeface and it must be
        // available.
        if (available && list.selectedTypefaceId == typefaceId) {
            itemView.setActivated(true);
        } else {
            itemView.setActivated(false);
        }

        if (rebind) {
            // Clear the old preview first so a recycled row does not show the previous typeface
            // while the thumbnail loads.
            itemView.setImageBitmap(null);

            list.getTypefaceManager().loadThumbnail(typefaceId, itemView);
        }

        return convertView;
    }

}
