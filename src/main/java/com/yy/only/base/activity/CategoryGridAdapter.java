package com.yy.only.base.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.ImageLoader;

/**
 * Cells of a discovery category grid: picture, title and date.
 */
class CategoryGridAdapter extends BaseAdapter {
    final DiscoveryCategoryActivity activity;
    private final ImageLoader imageLoader = new ImageLoader();

    CategoryGridAdapter(DiscoveryCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.discovery_category_item, parent, false);
        AdapterModel model = activity.createAdapterModel(position);
        ((TextView) view.findViewById(R.id.category_item_title)).setText(model.mTitle);
        ((TextView) view.findViewById(R.id.category_item_date)).setText(model.mDate);
        ImageView imageView = (ImageView) view.findViewById(R.id.category_item_image);
        imageView.setImageDrawable(null);
        if (!TextUtils.isEmpty(model.mImgUrl)) {
            imageLoader.loadImage(imageView, null, model.mImgUrl, CacheUtils.getImageCachePath() + model.mImgUrl.hashCode(), true);
        }
        return view;
    }
}
