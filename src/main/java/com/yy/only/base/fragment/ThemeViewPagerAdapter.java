/*
 * Pager over the fragment's theme packages mixed with extra views. AdGridHelper decides the total
 * count and what each position holds.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.feed.AdGridHelper;

class ThemeViewPagerAdapter extends PagerAdapter {
    final ThemeViewPagerFragment fragment;

    ThemeViewPagerAdapter(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return AdGridHelper.getCount(fragment.themePackages.size(), fragment.extraViews.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int themeCount = fragment.themePackages.size();
        int extraCount = fragment.extraViews.size();
        int type = AdGridHelper.getItemType(position, themeCount, extraCount);
        View view;
        // Type 1 builds an extra view for its slot, type 2 a blank View, and any other type a
        // theme page that stores its package as the view tag.
        if (type == 1) {
            view = fragment.createExtraView(container, AdGridHelper.getAdPosition(position, themeCount, extraCount));
        } else if (type == 2) {
            view = new View(container.getContext());
        } else {
            int index = AdGridHelper.getContentPosition(position, themeCount, extraCount);
            view = fragment.createPageView(container, index);
            view.setTag(fragment.themePackages.get(index));
        }
        // The page view itself is the key object, so isViewFromObject compares identity and
        // destroyItem removes that same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so any change to the
        // packages or extras refreshes all pages.
        return POSITION_NONE;
    }
}
