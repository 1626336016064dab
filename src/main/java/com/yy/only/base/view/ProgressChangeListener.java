/*
 * Passes seek bar progress to the menu's listener scaled by 0.01, so progress 50 arrives as 0.5;
 * touch start and stop do nothing.
 */
package com.yy.only.base.view;

import android.widget.SeekBar;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final ProMenuView menu;

    ProgressChangeListener(ProMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (menu.listener != null) {
            menu.listener.onProgressChanged(progress * 0.01f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
