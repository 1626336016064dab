package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.CategoryFragment;
import com.yy.only.base.fragment.DiscoveryFragment;
import com.yy.only.base.fragment.LockSelectorFragment;
import com.yy.only.base.fragment.MyFragment;
import com.yy.only.base.fragment.ThemeFragment;
import com.yy.only.base.fragment.WallpaperFragment;

/**
 * The launcher: one tab per top-level page, with the theme and wallpaper pagers opened over them.
 */
public class MainActivity extends BaseThemeActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initRootContainer(R.id.root_container);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected BaseWallpaperListFragment getListFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpaperFragment && viewPager.getCurrentItem() == MainPagerAdapter.TAB_WALLPAPER) {
                return ((WallpaperFragment) fragment).getCurrentListFragment();
            }
        }
        return null;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return null;
    }

    static class MainPagerAdapter extends FragmentPagerAdapter {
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
}
