package com.yy.only.base.fragment;

import android.support.v4.view.ViewPager;

import com.yy.only.base.ad.feed.AdGridHelper;

/**
 * Moves the pager by two positions based on the item types stored at the last selection.
 */
class ThemeViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ThemeViewPagerFragment fragment;
    private int previousType;
    private int currentType;
    private int selectedPosition;

    ThemeViewPagerPageChangeListener(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Acts once on the state stored by onPageSelected; the state is cleared before the move.
        // For example, after selecting 5, the first case moves to 7 and the second to 3.
        if (previousType == 1
                && currentType == 2) {
            currentType = 0;
            fragment.viewPager.setCurrentItem(selectedPosition + 2);
        } else if (previousType == 2
                && currentType == 2) {
            currentType = 0;
            fragment.viewPager.setCurrentItem(selectedPosition - 2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Item types for the selected and previous positions come from the theme and extra view
        // counts.
        currentType = AdGridHelper.getItemType(position, fragment.themePackages.size(), fragment.extraViews.size());
        previousType = AdGridHelper.getItemType(position - 1, fragment.themePackages.size(), fragment.extraViews.size());
        selectedPosition = position;
    }
}
