/*
 * Opens DiyActivity from the given activity, passing mode, wallpaper path and wallpaper id as
 * extras; a null activity does nothing.
 */
package com.yy.only.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.yy.only.base.activity.DiyActivity;

public class ActivityUtils
{
    public static void startApply(Activity activity, int type, String filePath, String wallpaperId)
    {
        if (activity == null)
        {
            return;
        }
        Intent intent = new Intent(activity, DiyActivity.class);
        intent.putExtra("KEY_MODE", type);
        intent.putExtra("KEY_WALLPAPER_PATH", filePath);
        intent.putExtra("KEY_WALLPAPER_ID", wallpaperId);
        activity.startActivity(intent);
    }
}
