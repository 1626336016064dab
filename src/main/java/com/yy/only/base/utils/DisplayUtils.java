/*
 * Reads screen sizes and converts dp to pixels using the application's display metrics.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yy.only.base.BaseApplication;

public class DisplayUtils
{
    private static DisplayMetrics metrics()
    {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel: 24dp at density 3.0 gives 72.
     */
    public static int dpToPx(float dp)
    {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth()
    {
        return metrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return metrics().heightPixels;
    }

    /**
     * Uses the real display height, which includes system decorations, unless the app's reported
     * height is larger.
     */
    public static int getLockScreenHeight()
    {
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return Math.max(real.heightPixels, getScreenHeight());
    }

    public static int getStatusBarHeight()
    {
        // getIdentifier returns 0 when the platform has no such dimension, and in that case 24dp
        // is used.
        int id = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0)
        {
            return BaseApplication.getInstance().getResources().getDimensionPixelSize(id);
        }
        return dpToPx(24);
    }
}
