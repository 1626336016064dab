/*
 * Holds one row's image view, list item view and image path; the path starts as an empty string.
 */
package com.yy.only.base.fragment;

import android.widget.ImageView;

import com.yy.only.base.view.ListItemView;

class ViewHolder {
    public ImageView imageView;
    public String imagePath;
    public ListItemView itemView;

    ViewHolder() {
        imagePath = "";
    }
}
