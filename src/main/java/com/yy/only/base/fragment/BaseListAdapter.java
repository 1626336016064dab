package com.yy.only.base.fragment;

import android.widget.BaseAdapter;

/**
 * An empty shared base, so list adapters can share one type. Adds nothing to BaseAdapter, so
 * subclasses implement every adapter method themselves.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public BaseListAdapter() {
    }
}
