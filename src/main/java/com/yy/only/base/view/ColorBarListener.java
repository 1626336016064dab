/*
 * Forwards a color-bar selection index to the menu's listener, dropping it while no listener is
 * set.
 */
package com.yy.only.base.view;

class ColorBarListener implements ColorChangeListener {
    final ProMenuView menu;

    ColorBarListener(ProMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onColorSelected(int position) {
        if (menu.listener != null) {
            menu.listener.onColorSelected(position);
        }
    }
}
