/*
 * Grid adapter for the hot wallpaper tags. setTags swaps in a new list and refreshes the grid, and
 * each cell shows a tag name in a color taken from the fragment's palette by position.
 */
package com.yy.only.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.only.base.R;
import com.yy.only.base.view.ColoredTextView;
import com.yy.only.diy.model.WallpaperTagModel;

import java.util.ArrayList;

class TagAdapter extends BaseAdapter {
    final WallpaperSearchWithDefaultTagFragment fragment;
    /**
     * Stays null until setTags is first called; until then getCount reports 0.
     */
    ArrayList<WallpaperTagModel> tags;

    TagAdapter(WallpaperSearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    void setTags(ArrayList<WallpaperTagModel> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    WallpaperTagModel getTagModel(int position) {
        return tags.get(position);
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColoredTextView textView;
        if (convertView == null) {
            // Inflation uses the fragment's activity, so the fragment must still be attached
            // whenever a new cell is created.
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_hot_tag_layout, null);
            textView = (ColoredTextView) convertView.findViewById(R.id.colored_text_view);
            // The text view is stored as the row tag so that recycled rows skip the findViewById
            // lookup.
            convertView.setTag(textView);
        } else {
            textView = (ColoredTextView) convertView.getTag();
        }
        textView.setText(getTagModel(position).getTagName());
        // Colors repeat by position: with ten colors, position 12 gets colors[2].
        textView.setColor(fragment.colors[position % fragment.colors.length]);
        return convertView;
    }
}
