/*
 * Applies font download events to the typeface rows currently on screen, matching each child's
 * TypefaceItemTag to the typeface id. Completion marks a matching row downloaded, progress shows
 * the percentage read back from the manager, and errors clear the downloading state. Rows off
 * screen are not touched here and take their state from the manager when the adapter binds them.
 */
package com.yy.only.base.view;

import android.view.View;

import com.yy.only.base.utils.FontDownloadListener;

class TypefaceSelectionCallback implements FontDownloadListener {
    final TypefaceListView list;

    TypefaceSelectionCallback(TypefaceListView list) {
        this.list = list;
    }

    @Override
    public void onDownloaded(int typefaceId) {
        for (int index = 0; index < list.getChildCount(); index++) {
            View child = list.getChildAt(index);
            if (child != null && child instanceof TypefaceListItemView) {
                TypefaceItemTag tag = (TypefaceItemTag) child.getTag();
                if (tag != null && tag.typefaceId == typefaceId) {
                    TypefaceListItemView itemView = (TypefaceListItemView) child;
                    itemView.setDownloaded(true);
                    // Only the first matching child is updated here, while progress and error
                    // update every match.
                    return;
                }
            }
        }
    }

    @Override
    public void onProgress(int typefaceId, int progress) {
        for (int index = 0; index < list.getChildCount(); index++) {
            View child = list.getChildAt(index);
            if (child != null && child instanceof TypefaceListItemView) {
                TypefaceItemTag tag = (TypefaceItemTag) child.getTag();
                if (tag != null && tag.typefaceId == typefaceId) {
                    // The manager's stored progress is shown rather than the progress argument.
                    int percent = list.getTypefaceManager().getProgress(typefaceId);
                    TypefaceListItemView itemView = (TypefaceListItemView) child;
                    itemView.setProgress(percent);
                }
            }
        }
    }

    @Override
    public void onError(int typefaceId) {
        for (int index = 0; index < list.getChildCount(); index++) {
            View child = list.getChildAt(index);
            if (child != null && child instanceof TypefaceListItemView) {
                TypefaceItemTag tag = (TypefaceItemTag) child.getTag();
                if (tag != null && tag.typefaceId == typefaceId) {
                    TypefaceListItemView itemView = (TypefaceListItemView) child;
                    itemView.setDownloading(false);
                }
            }
        }
    }
}
