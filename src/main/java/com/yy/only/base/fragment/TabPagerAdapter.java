/*
 * Pager adapter for the wallpaper tabs. Each call makes a new list fragment for the first three
 * tabs, and index 3 returns the ring page.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class TabPagerAdapter extends FragmentPagerAdapterEx {
    final WallpaperFragment fragment;
    final int count;

    TabPagerAdapter(WallpaperFragment fragment, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new RecommendWallpaperListFragment();
            case 1:
                return new WallpaperTypeListFragment();
            case 2:
                return new TopWallpaperListFragment();
            case 3:
                // The ring page is cached on the host fragment, so every later request for index 3
                // returns the same instance the host holds.
                if (fragment.ringFragment == null) {
                    fragment.ringFragment = new RingFragment();
                }
                return fragment.ringFragment;
            // Indexes above 3 return null, so count must not exceed 4.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
