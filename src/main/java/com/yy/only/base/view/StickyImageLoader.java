package com.yy.only.base.view;

import android.widget.ImageView;

import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.diy.model.StickyModel;

import java.io.File;
import java.util.List;

class StickyImageLoader {
    private final List stickyModels;
    private final ImageLoader imageLoader = new ImageLoader();

    StickyImageLoader(List stickyModels) {
        this.stickyModels = stickyModels;
    }

    private String getCachePath(int type, int index) {
        return CacheUtils.getImageCachePath() + "sticky_" + type + "_"
                + ((StickyModel) stickyModels.get(index)).getId();
    }

    void loadImage(int type, int index, ImageView imageView) {
        imageView.setImageBitmap(null);
        imageLoader.loadImage(imageView, null, ((StickyModel) stickyModels.get(index)).getUrl(),
                getCachePath(type, index), true);
    }

    String getImagePath(int type, int index) {
        String path = getCachePath(type, index);
        return new File(path).exists() ? path : null;
    }
}
