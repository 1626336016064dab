package com.yy.only.base.fragment;

import android.widget.BaseAdapter;

/**
 * An empty shared base, so list adapters can share one type.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
