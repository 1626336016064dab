/*
 * Thin static wrapper that resolves a string resource through the given Context.
 */
package com.yy.only.base.utils;

import android.content.Context;

public class CommonUtils
{
    public static String getString(Context context, int resId)
    {
        return context.getString(resId);
    }
}
