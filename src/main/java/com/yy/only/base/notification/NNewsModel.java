package com.yy.only.base.notification;

import android.view.View;

/**
 * A news push that brings its own view.
 */
public class NNewsModel extends PushModel {
    private final View view;

    public NNewsModel(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
