/*
 * Posted by DiyToolbarController.onEnter 500 ms after entering an unedited new design; run opens a
 * fresh picture edition flow without animation.
 */
package com.yy.only.base.controller;

import com.yy.only.base.activity.editionflow.PictureEditionFlow;

class OpenEditionRunnable implements Runnable {

    final DiyToolbarController toolbar;

    OpenEditionRunnable(DiyToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.startEditionFlow(new PictureEditionFlow(toolbar), false);
    }
}
