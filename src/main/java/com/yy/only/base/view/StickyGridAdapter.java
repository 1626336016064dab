/*
 * Supplies the image cells of one page of a sticky type's grid, ten models per page, from the
 * pager's model list. Cells are ImageViews made by the pager; each carries a GridItemTag so a
 * recycled view already showing the same model skips reloading, while a fresh view or a different
 * model id starts a load through the pager's image loader.
 */
package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyModel;

class StickyGridAdapter extends BaseAdapter {
    final StickyPagerAdapter owner;
    final int page;

    StickyGridAdapter(StickyPagerAdapter owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Full pages hold ten cells and the last holds the remainder, so 23 models give pages of
        // 10, 10 and 3.
        return (page + 1) * 10 > owner.pager.stickyModels.size() ?
                owner.pager.stickyModels.size() % 10 : 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = null;
        }

        if (imageView == null) {
            imageView = owner.pager.createImageView();
        }

        int pos = position + page * 10;
        // Positions past the end of the list clear the image instead of loading.
        if (pos >= owner.pager.stickyModels.size()) {
            imageView.setImageBitmap(null);
        } else {
            int modelId = ((StickyModel) owner.pager.stickyModels.get(pos)).getId();
            GridItemTag tag = (GridItemTag) imageView.getTag();

            // Load only for a fresh view or one that showed another model.
            if (tag == null || tag.modelId != modelId) {
                owner.pager.getImageLoader().loadImage(owner.pager.stickyTypeModel.getType(), pos, imageView);
            }
            if (tag == null) {
                tag = new GridItemTag();
                imageView.setTag(tag);
            }
            tag.position = pos;
            tag.modelId = modelId;
        }

        return imageView;
    }
}
