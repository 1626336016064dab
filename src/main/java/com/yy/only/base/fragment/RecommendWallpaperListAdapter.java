/*
 * Wraps another list adapter and, when the fragment's footer is not hidden and ads are shown, adds
 * one footer row at the end. That footer has its own view type. Counts, types and views of all
 * other rows come from the wrapped adapter.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.config.ConfigManager;

class RecommendWallpaperListAdapter extends BaseListAdapter {
    final RecommendWallpaperListFragment fragment;
    final BaseListAdapter baseAdapter;

    RecommendWallpaperListAdapter(RecommendWallpaperListFragment fragment, BaseListAdapter baseAdapter) {
        this.fragment = fragment;
        this.baseAdapter = baseAdapter;
    }

    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    public int getItemViewType(int position) {
        // The footer takes the new last type index, one past the wrapped types. With 3 wrapped
        // types, the last row gets type 3 and every other row keeps its own type.
        if (fragment.footerHidden || !fragment.showAd || position != getCount() - 1) {
            return baseAdapter.getItemViewType(position);
        }
        return getViewTypeCount() - 1;
    }

    public int getCount() {
        int count = this.baseAdapter.getCount();
        // With the config's examine switch on, wrapped rows are capped at 54 before the footer is
        // counted. For example, 60 rows plus a footer give a count of 55.
        if (ConfigManager.getInstance().getExamineSwitch() && count > 54) {
            count = 54;
        }
        if (!fragment.footerHidden && fragment.showAd) {
            return count + 1;
        }
        return count;
    }

    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int index) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The fragment creates the footer view once; later calls reuse the recycled convertView of
        // the footer type.
        if (getItemViewType(position) == getViewTypeCount() - 1) {
            if (convertView == null) {
                convertView = fragment.createFooterView();
            }
            return convertView;
        }
        return this.baseAdapter.getView(position, convertView, parent);
    }
}
