/*
 * onCreate sizes a GridView with getSpanCount, fetches the wallpaper ad list through NetroidHelper
 * and puts the parsed items into dataList, which the adapter reads. Every drawn cell and every tap
 * asks createAdapterModel for a fresh model of that position. Subclasses map dataList entries to a
 * title, date, image URL and detail URL there. A tap with a detail URL opens WebViewActivity on
 * it, with a back button.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.R;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.view.TitleBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A discovery grid of the server's items: subclasses say how many columns, the title and what a
 * cell shows (picture, title, date); a tap opens the item's detail page.
 */
public abstract class DiscoveryCategoryActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /**
     * Protected so subclasses can read the entries when building models.
     */
    protected final List<Object> dataList = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader();
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is cleared of its old picture first, so it never shows the previous
            // row's image while the new one loads.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.discovery_category_item, parent, false);
            AdapterModel model = createAdapterModel(position);
            ((TextView) view.findViewById(R.id.category_item_title)).setText(model.mTitle);
            ((TextView) view.findViewById(R.id.category_item_date)).setText(model.mDate);
            ImageView imageView = (ImageView) view.findViewById(R.id.category_item_image);
            imageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(model.mImgUrl)) {
                // The cache file is named by the URL's hashCode under the image cache path, so the
                // same URL always maps to the same file.
                imageLoader.loadImage(imageView, null, model.mImgUrl, CacheUtils.getImageCachePath() + model.mImgUrl.hashCode(), true);
            }
            return view;
        }
    };

    protected abstract int getSpanCount();

    protected abstract String getTitleText();

    protected abstract AdapterModel createAdapterModel(int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_category);
        TitleBar.setTitle(this, getTitleText());
        TitleBar.showBackButton(this);
        GridView gridView = (GridView) findViewById(R.id.category_grid);
        gridView.setNumColumns(getSpanCount());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        NetroidHelper.requestWallpaperAds(new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response replaces the list instead of adding to it. Nothing is done on
                // failure.
                dataList.clear();
                dataList.addAll(NetroidHelper.parseWallpaperAds(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdapterModel model = createAdapterModel(position);
        // Items without a detail URL ignore taps.
        if (!TextUtils.isEmpty(model.mDetailUrl)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("KEY_URL", model.mDetailUrl);
            intent.putExtra("KEY_TITLE", model.mTitle);
            intent.putExtra("KEY_SHOW_BACK", true);
            startActivity(intent);
        }
    }
}
