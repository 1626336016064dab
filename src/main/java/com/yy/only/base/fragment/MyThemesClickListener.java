/*
 * Forwards any click to the original themes fragment's onActionButtonClick; the clicked view is
 * not used.
 */
package com.yy.only.base.fragment;

import android.view.View;

class MyThemesClickListener implements View.OnClickListener {
  final MyOriginalThemesFragment fragment;

  MyThemesClickListener(MyOriginalThemesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    this.fragment.onActionButtonClick();
  }
}
