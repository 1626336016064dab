package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;

/**
 * The collected themes: the same page as the user's themes, refreshed by a CollectionChangeReceiver.
 */
public class MyCollectionFragment extends MyOriginalThemesFragment {

    @Override
    BroadcastReceiver createReceiver() {
        return new CollectionChangeReceiver(this);
    }
}
