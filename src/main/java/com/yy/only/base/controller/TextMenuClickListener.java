package com.yy.only.base.controller;

import android.view.View;

/**
 * Text button: adds a text element and opens its editor.
 */
class TextMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    TextMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pressTextMenu();
    }
}
