/*
 * Pager adapter that builds the theme screen's tab fragments by index: recommended themes, theme
 * types, top themes and a ring fragment. The page count is fixed at construction.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class ThemePagerAdapter extends FragmentPagerAdapterEx {
    final ThemeFragment fragment;
    final int count;
    ThemePagerAdapter(ThemeFragment fragment, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new RecommendThemeListFragment();
                break;
            case 1:
                fragment = new ThemeTypeListFragment();
                break;
            case 2:
                fragment = new TopThemeListFragment();
                break;
            case 3:
                // The ring fragment is cached on ThemeFragment, so index 3 always returns the same
                // instance; indexes 0 to 2 get a new fragment on each call.
                if (this.fragment.ringFragment == null) {
                    this.fragment.ringFragment = new RingFragment();
                }
                fragment = this.fragment.ringFragment;
                break;
            // Any index outside 0 to 3 returns null.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
