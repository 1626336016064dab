/*
 * Resolves a click in a page of a sticky type grid to model position page*10 plus the cell,
 * decodes that model's image file from the loader's path, and hands the bitmap to the pager's
 * listener with the type's can-change-color flag. Filler cells, empty paths and failed decodes
 * give no callback.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class StickyGridItemClickListener implements AdapterView.OnItemClickListener {
    final int page;
    final StickyPagerAdapter owner;

    StickyGridItemClickListener(StickyPagerAdapter owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        pos = pos + page * 10;
        if (pos >= owner.pager.stickyModels.size())
            return;

        String path = owner.pager.getImageLoader().getImagePath(owner.pager.stickyTypeModel.getType(), pos);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        if (bitmap != null && owner.pager.bitmapListener != null) {
            owner.pager.bitmapListener.onBitmapSelected(bitmap, owner.pager.stickyTypeModel.isCanChangeColor());
        }
    }
}
