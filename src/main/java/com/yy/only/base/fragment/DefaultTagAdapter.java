/*
 * List adapter that shows SearchWithDefaultTagFragment's default tags as colored text cells. Rows
 * are recycled, with the ColoredTextView kept in each row's tag. Each cell takes its color from
 * the fragment's palette by position.
 */
package com.yy.only.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.only.base.R;
import com.yy.only.base.view.ColoredTextView;
import com.yy.only.diy.model.ThemeTagModel;

import java.util.ArrayList;

class DefaultTagAdapter extends BaseAdapter {
    ArrayList<ThemeTagModel> tags;
    final SearchWithDefaultTagFragment fragment;
    DefaultTagAdapter(SearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // With no tags set, the adapter reports 0 rows, so getView and getTag are never reached.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ThemeTagModel getTag(int position) {
        return tags.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColoredTextView holder = null;
        if (convertView == null) {
            // New rows are inflated with no parent, and the text view is cached in the tag so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.item_hot_tag_layout, null);
            holder = (ColoredTextView) convertView.findViewById(R.id.colored_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ColoredTextView) convertView.getTag();
        }
        holder.setText(getTag(position).getTagName());
        // Colors cycle through the palette by position; with 5 colors, position 7 gets colors[2].
        holder.setColor(this.fragment.colors[position % this.fragment.colors.length]);
        return convertView;
    }

    public void setTags(ArrayList<ThemeTagModel> tags) {
        // Passing null first empties the previously held list in place and then drops it.
        if (tags == null && this.tags != null) {
            this.tags.clear();
            this.tags = null;
        }
        this.tags = tags;
        notifyDataSetChanged();
    }
}
