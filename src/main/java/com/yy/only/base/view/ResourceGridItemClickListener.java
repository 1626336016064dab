/*
 * Turns a click in one page of the sticky grid into a selected bitmap. The page-local position is
 * made global with ten cells per page; built-in resource ids come first and are decoded from
 * resources, and later positions index the sticky models, whose image file path comes from the
 * pager's image loader.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ResourceGridItemClickListener implements AdapterView.OnItemClickListener {
    final int page;
    final StickyPageHolder owner;

    ResourceGridItemClickListener(StickyPageHolder owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // For example page 2, cell 3 gives 23; with 5 resource ids that is model 18.
        pos = pos + page * 10;

        if (owner.pager.resourceIds != null) {
            if (pos < owner.pager.resourceIds.length) {
                Bitmap bitmap = BitmapFactory.decodeResource(owner.pager.getResources(), owner.pager.resourceIds[pos]);
                if (owner.pager.imageListener != null) {
                    owner.pager.imageListener.onImageSelected(bitmap);
                }
                return;
            }

            pos -= owner.pager.resourceIds.length;
        }

        // Clicks on filler cells past the last model do nothing.
        if (pos >= owner.pager.stickyModels.size()) {
            return;
        }

        String path = owner.pager.getImageLoader().getImagePath(owner.pager.stickyType, pos);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        // An empty path or an undecodable file gives no callback.
        if (bitmap != null && owner.pager.imageListener != null) {
            owner.pager.imageListener.onImageSelected(bitmap);
        }
    }
}
