package com.yy.only.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.only.base.R;
import com.yy.only.base.fragment.CategoryFragment;
import com.yy.only.base.fragment.DiscoveryFragment;
import com.yy.only.base.fragment.LockSelectorFragment;
import com.yy.only.base.fragment.MyFragment;
import com.yy.only.base.fragment.ThemeFragment;
import com.yy.only.base.fragment.WallpaperFragment;

/**
 * The launcher's tabs, one page each.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    static final int TAB_WALLPAPER = 1;
    private static final int[] TITLES = {R.string.tab_theme, R.string.tab_wallpaper, R.string.tab_category,
            R.string.tab_discovery, R.string.tab_my, R.string.tab_lock};
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ThemeFragment();
            case TAB_WALLPAPER:
                return new WallpaperFragment();
            case 2:
                return new CategoryFragment();
            case 3:
                return new DiscoveryFragment();
            case 4:
                return new MyFragment();
            default:
                return new LockSelectorFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }
}
