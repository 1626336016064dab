package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

/**
 * Rebuilds the original themes fragment's list on any broadcast, ignoring the intent's contents.
 * It copies the current themes, passes the copy to filterThemes, and hands it to setThemes, so
 * filtering never runs on the fragment's own list.
 */
class ThemeChangeReceiver extends BroadcastReceiver {
  final MyOriginalThemesFragment fragment;

  ThemeChangeReceiver(MyOriginalThemesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ArrayList<ThemePackageModel> list = new ArrayList<>();
    list.addAll(this.fragment.themes);
    fragment.filterThemes(list);
    this.fragment.setThemes(list);
  }
}
