/*
 * Reports whether the keyguard is currently locked, treating a missing KeyguardManager as
 * unlocked.
 */
package com.yy.only.base.utils;

import android.app.KeyguardManager;
import android.content.Context;

public class ScreenUtils
{
    public static boolean isScreenLocked(Context context)
    {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
