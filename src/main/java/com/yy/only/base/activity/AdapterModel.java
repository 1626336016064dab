/*
 * Plain holder of one grid cell's texts and URLs, filled in by DiscoveryCategoryActivity
 * subclasses.
 */
package com.yy.only.base.activity;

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
