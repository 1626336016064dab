/*
 * Supplies MyFragment's two pager pages: position 0 is the original themes list and every other
 * position the local wallpapers. A new fragment is built on each getItem call.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MyPagerAdapter extends FragmentPagerAdapterEx {
  final MyFragment fragment;

  MyPagerAdapter(MyFragment fragment, FragmentManager fm) {
    super(fm);
    this.fragment = fragment;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return new MyOriginalThemesFragment();
    }
    return new LocalWallpaperFragment();
  }

  @Override
  public int getCount() {
    return 2;
  }
}
