/*
 * Element subclass that only passes the context and type through to BaseElement.
 */
package com.yy.only.base.diy;

import android.content.Context;

public class BaseArea extends BaseElement {

    public BaseArea(Context context, int elementType) {
        super(context, elementType);
    }
}
