/*
 * Pager listener that records, on each selection, the AdGridHelper item types of the selected
 * position and of the one before it, and while scrolling moves the pager two items on or back for
 * certain type pairs.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.ViewPager;

import com.yy.only.base.ad.feed.AdGridHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperViewPagerFragment fragment;
    private int previousType;
    private int currentType;
    private int selectedPosition;

    PageChangeListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (previousType == 1 && currentType == 2) {
            // E.g. with position 5 selected: previous type 1 and current type 2 move the pager to
            // 7, while both types 2 move it to 3.
            fragment.viewPager.setCurrentItem(selectedPosition + 2);
        } else if (previousType == 2 && currentType == 2) {
            fragment.viewPager.setCurrentItem(selectedPosition - 2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentType = AdGridHelper.getItemType(position, fragment.wallpapers.size(), fragment.extraViews.size());
        previousType = AdGridHelper.getItemType(position - 1, fragment.wallpapers.size(), fragment.extraViews.size());
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
