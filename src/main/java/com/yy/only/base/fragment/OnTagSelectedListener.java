/*
 * Callback that receives a selected ThemeTagModel from a tag list.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemeTagModel;

public interface OnTagSelectedListener {
    void onTagSelected(ThemeTagModel tag);
}
