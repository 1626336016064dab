/*
 * Wraps another list adapter and can add one footer row at the end. The wrapped adapter supplies
 * every other row and view type. The footer gets one extra view type, numbered after the wrapped
 * ones, and appears only when the fragment's footer is neither disabled nor hidden. With the
 * examine switch on, wrapped rows are capped at 54 before the footer is counted.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.config.ConfigManager;

class RecommendThemeAdapter extends BaseListAdapter {
  final RecommendThemeListFragment fragment;
  final BaseListAdapter wrapped;

  RecommendThemeAdapter(RecommendThemeListFragment fragment,
      BaseListAdapter wrapped) {
    this.fragment = fragment;
    this.wrapped = wrapped;
  }

  @Override
  public int getViewTypeCount() {
    // The footer type is the last index: if the wrapped adapter has 2 types, the footer is type 2.
    return wrapped.getViewTypeCount() + 1;
  }

  // The last position holds the footer view when it is enabled
  @Override
  public int getItemViewType(int position) {
    if (fragment.footerDisabled || !fragment.showFooter
        || position != getCount() - 1) {
      return wrapped.getItemViewType(position);
    }
    return getViewTypeCount() - 1;
  }

  @Override
  public int getCount() {
    int count = wrapped.getCount();
    // With the switch on, 60 wrapped rows count as 54, so a shown footer lands at position 54 and
    // wrapped rows 54 to 59 are never asked for.
    if (ConfigManager.getInstance().getExamineSwitch()) {
      if (count > 54) {
        count = 54;
      }
    }
    if (fragment.footerDisabled || !fragment.showFooter) {
      return count;
    }
    return count + 1;
  }

  @Override
  public Object getItem(int position) {
    // Items and ids are not provided for any row, footer included.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (getItemViewType(position) == getViewTypeCount() - 1) {
      View footerView;
      if (convertView == null) {
        // A footer is created only when no view is recycled; a recycled view of the footer type is
        // returned unchanged.
        footerView = this.fragment.createFooterView();
      } else {
        footerView = convertView;
      }
      return footerView;
    }
    return wrapped.getView(position, convertView, parent);
  }
}
