package com.yy.only.base.diy;

import android.content.Context;

/**
 * An element shown as a page of its own beside the lock screen's stage, not on the stage.
 */
public class PageElement extends BaseElement {

    public PageElement(Context context, int elementType) {
        super(context, elementType);
    }

    public void onPageSelected() {
    }

    public void onPageStateIdle() {
    }
}
