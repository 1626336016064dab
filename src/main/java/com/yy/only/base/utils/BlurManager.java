/*
 * One lazily created shared instance holds the last wallpaper and its blurred copy, so repeated
 * background requests for the same bitmap blur once. The launch methods all end in startActivity,
 * which starts pages from the application context and signals the lock screen only after a page
 * actually started.
 */
package com.yy.only.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.activity.TransparentGuideAcivity;
import com.yy.only.base.storage.PrefStorage;

import java.util.ArrayList;

/**
 * Gives the lock screen its background (blurred when the user's setting asks for it) and starts
 * pages from the lock screen, asking it to finish (LockScreenReceiver) when the page replaces it.
 */
public class BlurManager
{
    private static BlurManager instance;

    private int mode;
    private boolean upToDate;
    private Bitmap source;
    private Bitmap blurred;

    public static synchronized BlurManager getInstance()
    {
        if (instance == null)
        {
            instance = new BlurManager();
        }
        return instance;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setUpToDate(boolean upToDate)
    {
        this.upToDate = upToDate;
    }

    public Bitmap getLockScreenBackground(Bitmap wallpaper)
    {
        // With no wallpaper, or with the PREFERENCE_KEY_BKG_BLUR setting off, the wallpaper itself
        // is returned and the cache is left untouched.
        if (wallpaper == null || !PrefStorage.getBoolean("PREFERENCE_KEY_BKG_BLUR", false))
        {
            return wallpaper;
        }
        // The cache is keyed by bitmap identity: the same object twice blurs once, a new object
        // blurs again, and setUpToDate(false) forces a fresh blur even for the same object.
        if (!upToDate || source != wallpaper)
        {
            blurred = BlurUtils.blur(BaseApplication.getInstance(), wallpaper, 4);
            source = wallpaper;
            upToDate = true;
        }
        return blurred;
    }

    public void launch(Intent intent)
    {
        startActivity(intent, true);
    }

    public void launchWithExtras(Bundle extras)
    {
        String action = extras.getString("EXTRA_KEY_TARGET_CLASS_ACTION");
        if (action != null)
        {
            startActivity(new Intent(action), false);
        }
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(extras.getString("EXTRA_KEY_MARKACTIVITY_CONTENT"));
        Intent guide = new Intent(BaseApplication.getInstance(), TransparentGuideAcivity.class);
        guide.putExtra("KEY_SHOW_TYPE", 2);
        guide.putExtra("KEY_GUIDE_TITLE", extras.getString("EXTRA_KEY_MARKACTIVITY_TITILE"));
        guide.putExtra("KEY_GUIDE_STRINGS", lines);
        startActivity(guide, true);
    }

    public void startActivity(Intent intent, boolean finishLockScreen)
    {
        Context context = BaseApplication.getInstance();
        try
        {
            // The application context is not an activity, so the new-task flag is needed to start
            // a page from it.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e)
        {
            // When nothing resolves the intent, the method returns before the broadcast, so the
            // lock screen stays.
            return;
        }
        if (finishLockScreen)
        {
            // Limiting the broadcast to this package keeps other apps from receiving it.
            context.sendBroadcast(new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY")
                    .setPackage(context.getPackageName()));
        }
    }
}
