/*
 * Element that Stage returns from getPages and, for types other than 8, keeps out of its
 * container; both page hooks do nothing by default.
 */
package com.yy.only.base.diy;

import android.content.Context;

public class PageElement extends BaseElement {

    public PageElement(Context context, int elementType) {
        super(context, elementType);
    }

    public void onPageSelected() {
    }

    public void onPageStateIdle() {
    }
}
