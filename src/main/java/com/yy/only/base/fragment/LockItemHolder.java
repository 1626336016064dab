package com.yy.only.base.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a lock row's image, check mark and label so LockTypeAdapter can rebind recycled rows
 * without view lookups.
 */
class LockItemHolder {
  ImageView icon;
  ImageView checkedIcon;
  TextView typeLabel;
}
