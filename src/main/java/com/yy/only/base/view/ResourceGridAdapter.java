package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyModel;

/**
 * Grid adapter for one page of up to ten cells. Cell indexes run over the built-in resource ids
 * first, then over the sticky models.
 */
class ResourceGridAdapter extends BaseAdapter {
    final StickyPageHolder owner;
    final int page;

    ResourceGridAdapter(StickyPageHolder owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    /**
     * Type 0 is a built-in resource image and type 1 is a sticky model. The position passed in is
     * the in-page position, as the grid passes it.
     */
    @Override
    public int getItemViewType(int position) {
        position += page * 10;
        if (owner.pager.resourceIds != null && position < owner.pager.resourceIds.length) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Every page but the last holds ten cells and the last page holds the remainder. For
        // example, 3 resources and 20 models give pages of 10, 10 and 3.
        int total = owner.pager.stickyModels.size()
                + (owner.pager.resourceIds != null ? owner.pager.resourceIds.length : 0);
        return (page + 1) * 10 > total ? total % 10 : 10;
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

        // The page-relative position becomes an index across all pages, so cell 4 on page 2 is 24.
        int pos = position + page * 10;
        if (getItemViewType(position) == 0) {
            imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = owner.pager.createImageView();
            }
            imageView.setImageResource(owner.pager.resourceIds[pos]);
        } else {
            // A recycled view is reused only when it is an ImageView.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = null;
            }

            if (imageView == null) {
                imageView = owner.pager.createImageView();
            }

            // Built-in resource images come first, followed by the sticky models
            if (owner.pager.resourceIds != null) {
                pos -= owner.pager.resourceIds.length;
            }

            // Cells past the last model are blanked so a recycled view shows no stale image.
            if (pos >= owner.pager.stickyModels.size()) {
                imageView.setImageBitmap(null);
            } else {
                int modelId = ((StickyModel) owner.pager.stickyModels.get(pos)).getId();
                GridItemTag tag = (GridItemTag) imageView.getTag();

                // The image is loaded only for a new view or one that showed another model, so
                // rebinding the same model skips the load.
                if (tag == null || tag.modelId != modelId) {
                    owner.pager.getImageLoader().loadImage(owner.pager.stickyType, pos, imageView);
                }
                if (tag == null) {
                    tag = new GridItemTag();
                    imageView.setTag(tag);
                }
                tag.position = pos;
                tag.modelId = modelId;
            }
        }
        return imageView;
    }
}
