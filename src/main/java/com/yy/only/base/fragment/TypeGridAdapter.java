/*
 * Grid adapter for wallpaper catalog types. It reads the fragment's types list directly, so
 * notifyDataSetChanged must follow any change to that list.
 */
package com.yy.only.base.fragment;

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
import com.yy.only.diy.model.WallpaperTypeModel;

class TypeGridAdapter extends BaseAdapter {
    final WallpaperTypeListFragment fragment;
    /**
     * A single loader serves every cell this adapter creates.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    TypeGridAdapter(WallpaperTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.types.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is, and both child views are looked up again on
            // every call.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.wallpaper_type_list_item, parent, false);
        }
        WallpaperTypeModel type = fragment.types.get(position);
        ((TextView) convertView.findViewById(R.id.wallpaper_type_title)).setText(type.getCatalogName());
        String url = type.getCatalogIconUrl();
        // The icon is loaded only when a URL is present.
        if (!TextUtils.isEmpty(url)) {
            // The cache file is named by the cache path plus the URL's hashCode, so a given URL
            // always maps to the same file.
            imageLoader.loadImage((ImageView) convertView.findViewById(R.id.wallpaper_type_logo), null, url,
                    CacheUtils.getImageCachePath() + url.hashCode(), true);
        }
        return convertView;
    }
}
