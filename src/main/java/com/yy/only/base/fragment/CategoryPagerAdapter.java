/*
 * Supplies the three pages of the category pager: position 0 is the theme type list, 1 the recent
 * hot theme list and 2 the top theme list. getItem builds a new fragment on each call and returns
 * null for any other position.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class CategoryPagerAdapter extends FragmentPagerAdapterEx {
  final CategoryFragment fragment;

  CategoryPagerAdapter(CategoryFragment fragment, FragmentManager fm) {
    super(fm);
    this.fragment = fragment;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return new ThemeTypeListFragment();
    }

    if (position == 1) {
      return new RecentHotThemeListFragment();
    }

    if (position == 2) {
      return new TopThemeListFragment();
    }

    return null;
  }

  @Override
  public int getCount() {
    // Must match the branches in getItem; a position of 3 or more gets null.
    return 3;
  }
}
