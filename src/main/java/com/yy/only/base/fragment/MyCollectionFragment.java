/*
 * Same themes screen with only the receiver swapped: onCreate registers a CollectionChangeReceiver
 * instead.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;

public class MyCollectionFragment extends MyOriginalThemesFragment {

    @Override
    BroadcastReceiver createReceiver() {
        return new CollectionChangeReceiver(this);
    }
}
