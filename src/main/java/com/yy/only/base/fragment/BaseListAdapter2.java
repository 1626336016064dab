package com.yy.only.base.fragment;

import android.widget.BaseAdapter;

/**
 * Adds nothing to BaseAdapter, so subclasses implement every adapter method themselves.
 */
public abstract class BaseListAdapter2 extends BaseAdapter {

    public BaseListAdapter2() {
    }
}
