package com.yy.only.base.diy;

import android.content.Context;

/**
 * A fixed region of the lock screen laid over the whole stage, such as the notification list.
 */
public class BaseArea extends BaseElement {

    public BaseArea(Context context, int elementType) {
        super(context, elementType);
    }
}
