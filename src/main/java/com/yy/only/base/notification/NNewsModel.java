/*
 * Push payload that carries a ready-made View, set once at construction and returned unchanged.
 */
package com.yy.only.base.notification;

import android.view.View;

public class NNewsModel extends PushModel {
    private final View view;

    public NNewsModel(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
