package com.yy.only.base.controller;

import android.os.Handler;
import android.widget.ImageView;

import com.yy.only.base.R;

class ButtonFlashTask implements Runnable {
    final Handler handler;
    final ImageView image;
    final int normalImage;
    private boolean lit;

    ButtonFlashTask(Handler handler, ImageView image, int normalImage) {
        this.handler = handler;
        this.image = image;
        this.normalImage = normalImage;
    }

    @Override
    public void run() {
        lit = !lit;
        image.setImageResource(lit ? R.drawable.diy_menu_item_flash : normalImage);
        handler.postDelayed(this, 500);
    }
}
