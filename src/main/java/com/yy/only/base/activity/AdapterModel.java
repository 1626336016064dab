package com.yy.only.base.activity;

/**
 * What one cell of a discovery category grid shows.
 */
class AdapterModel {
    final DiscoveryCategoryActivity activity;
    String mTitle;
    String mDate;
    String mImgUrl;
    String mDetailUrl;

    AdapterModel(DiscoveryCategoryActivity activity) {
        this.activity = activity;
    }
}
