/*
 * Wallpaper category screen built on DiscoveryCategoryActivity, shown as a five-column grid titled
 * with the wallpaper title string. Each entry of dataList is cast to WallpaperAdModel and mapped
 * to an AdapterModel carrying its name, formatted date, image URL and detail URL.
 */
package com.yy.only.base.activity;

import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.WallpaperAdModel;
import com.yy.only.base.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperActivity extends DiscoveryCategoryActivity {

    @Override
    protected int getSpanCount() {
        return 5;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.wallpaper_title);
    }

    @Override
    protected AdapterModel createAdapterModel(int position) {
        WallpaperAdModel model = (WallpaperAdModel) dataList.get(position);
        AdapterModel adapterModel = new AdapterModel(this);
        adapterModel.mTitle = model.getAdName();
        // getDate() is taken as epoch milliseconds for java.util.Date. The pattern comes from the
        // localized date_format resource, and a new SimpleDateFormat is built for each item.
        adapterModel.mDate = new SimpleDateFormat(this.getString(R.string.date_format)).format(new Date(model.getDate()));
        adapterModel.mImgUrl = model.getAdImageUrl();
        adapterModel.mDetailUrl = model.getUrl();
        return adapterModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar.setTitle(this,getString(R.string.wallpaper_title));
    }
}
