/*
 * Keeps a theme-type row's icon and title views for reuse across recycled rows.
 */
package com.yy.only.base.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeTypeViewHolder {
    ImageView logo;
    TextView title;
}
