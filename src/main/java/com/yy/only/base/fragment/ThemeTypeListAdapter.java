/*
 * List adapter that renders the fragment's themeTypes list as square tiles, each with an icon and
 * a name. Rows are recycled through a ThemeTypeViewHolder kept in the view's tag. The fragment's
 * loader loads each icon from the type's URL into a cache path built from that URL. The adapter
 * reads the fragment's list directly, so changes to that list show after notifyDataSetChanged.
 */
package com.yy.only.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.diy.model.ThemeTypeModel;

class ThemeTypeListAdapter extends BaseAdapter {
    final ThemeTypeListFragment fragment;

    ThemeTypeListAdapter(ThemeTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the live list, so the count follows whatever ThemeTypeListCallback last put in it.
        return fragment.themeTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ThemeTypeViewHolder viewHolder = new ThemeTypeViewHolder();
            FitScaleFrameLayout frameLayout = (FitScaleFrameLayout) LayoutInflater.from(
                    fragment.getActivity()).inflate(R.layout.theme_type_list_item,
                    null);
            // Fit-width with a 1:1 ratio makes each tile as tall as its column is wide.
            frameLayout.setFitMode(FitScaleFrameLayout.FIT_WIDTH);
            frameLayout.setRatio(1, 1);
            // The tile was inflated with no parent, so it gets list layout params here: full
            // width, content height.
            frameLayout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            viewHolder.logo = (ImageView) frameLayout
                    .findViewById(R.id.theme_type_logo);
            viewHolder.title = (TextView) frameLayout
                    .findViewById(R.id.theme_type_title);
            convertView = frameLayout;
            convertView.setTag(viewHolder);
        }
        // Recycled and new rows both read the holder from the tag, so binding below runs on every
        // call.
        ThemeTypeViewHolder viewHolder = (ThemeTypeViewHolder) convertView.getTag();
        ThemeTypeModel themeTypeModel = fragment.themeTypes.get(position);
        String url = themeTypeModel.getTypeIconUrl();
        // The cache file name is the URL's hashCode after the thumbnail directory; a URL hashing
        // to -12345 maps to the directory plus "-12345".
        String path = CacheUtils.getThumbnailCacheDir() + url.hashCode();
        fragment.loader.loadImage(viewHolder.logo, null, url, path, true);
        viewHolder.title.setText(themeTypeModel.getTypeName());
        return convertView;
    }
}
