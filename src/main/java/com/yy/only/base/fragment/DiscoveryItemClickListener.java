/*
 * Item-click listener for the discovery list. A row tap does nothing; app actions go through each
 * row's action button instead.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.widget.AdapterView;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
  final DiscoveryFragment fragment;

  DiscoveryItemClickListener(DiscoveryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
