package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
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
}
