/*
 * Rebuilds the collection fragment's theme list on any broadcast, ignoring the intent's contents.
 * It copies the current themes into a new list, passes that copy to filterThemes, then hands it to
 * setThemes. The fragment's own themes list is not the list passed to filterThemes.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class CollectionChangeReceiver extends BroadcastReceiver {
  final MyCollectionFragment fragment;

  CollectionChangeReceiver(MyCollectionFragment fragment) {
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
