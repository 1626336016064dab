/*
 * Holds one type's sticker list and the objects built from it. The adapter is created with this
 * view, which offers it the list, page count, cell factory and image loader through package
 * methods. setStickyTypeModel replaces the list and the loader together and then notifies the
 * adapter, so any page built after that sees the new stickers.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.diy.model.StickyTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the stickers of one type, ten to a grid page (StickyPagerAdapter); a tapped sticker
 * goes to the bitmap listener.
 */
public class StickyTypeViewPager extends ViewPager {
    List stickyModels = new ArrayList();
    StickyTypeModel stickyTypeModel;
    MenuBitmapListener bitmapListener;
    private final StickyPagerAdapter adapter;
    private StickyImageLoader imageLoader = new StickyImageLoader(stickyModels);

    public StickyTypeViewPager(Context context) {
        super(context);
        adapter = new StickyPagerAdapter(this);
        setAdapter(adapter);
    }

    public void setStickyTypeModel(StickyTypeModel model) {
        stickyTypeModel = model;
        // A type without stickers gets an empty list and so zero pages; a null model itself throws
        // a NullPointerException.
        stickyModels = model.getStickies() != null ? model.getStickies() : new ArrayList();
        imageLoader = new StickyImageLoader(stickyModels);
        adapter.notifyDataSetChanged();
    }

    public void setBitmapListener(MenuBitmapListener listener) {
        bitmapListener = listener;
    }

    int getPageCount(int modelCount) {
        // Rounds up: 23 stickers give (23 + 9) / 10 = 3 pages, 10 give 1 and 0 give 0.
        return (modelCount + 9) / 10;
    }

    ImageView createImageView() {
        return createCell(getContext());
    }

    static ImageView createCell(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = DisplayUtils.dpToPx(6.0F);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(64.0F)));
        return imageView;
    }

    StickyImageLoader getImageLoader() {
        return imageLoader;
    }
}
