package com.yy.only.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

class StickyImageViewPager extends ViewPager {
    final int[] resourceIds;
    final int stickyType;
    final List stickyModels;
    final ImageSelectedListener imageListener;
    private final StickyImageLoader imageLoader;

    StickyImageViewPager(Context context, int[] resourceIds, int stickyType, List stickyModels,
            ImageSelectedListener imageListener) {
        super(context);
        this.resourceIds = resourceIds;
        this.stickyType = stickyType;
        this.stickyModels = stickyModels;
        this.imageListener = imageListener;
        imageLoader = new StickyImageLoader(stickyModels);
        setAdapter(new StickyPageHolder(this));
    }

    ImageView createImageView() {
        return StickyTypeViewPager.createCell(getContext());
    }

    StickyImageLoader getImageLoader() {
        return imageLoader;
    }
}
