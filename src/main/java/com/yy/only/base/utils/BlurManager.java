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
 * Lock-screen side of the blurred background and of leaving the lock screen: gives the lock
 * screen its background, blurred when the user's setting asks for it, and starts pages from the
 * lock screen, asking it to finish (LockScreenReceiver) when the page replaces it.
 */
public class BlurManager
{
    static final String ACTION_FINISH_LOCK_SCREEN = "com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY";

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

    /**
     * False makes getLockScreenBackground blur again (the blur setting changed).
     */
    public void setUpToDate(boolean upToDate)
    {
        this.upToDate = upToDate;
    }

    /**
     * The lock screen's background: the wallpaper itself, or, with the blur setting
     * (PREFERENCE_KEY_BKG_BLUR) on, its blurred copy, made again only for another wallpaper or
     * after setUpToDate(false).
     */
    public Bitmap getLockScreenBackground(Bitmap wallpaper)
    {
        if (wallpaper == null || !PrefStorage.getBoolean("PREFERENCE_KEY_BKG_BLUR", false))
        {
            return wallpaper;
        }
        if (!upToDate || blurred == null || source != wallpaper)
        {
            blurred = BlurUtils.blur(BaseApplication.getInstance(), wallpaper, 4);
            source = wallpaper;
            upToDate = true;
        }
        return blurred;
    }

    /**
     * Opens an app from the lock screen and closes the lock screen.
     */
    public void launch(Intent intent)
    {
        startActivity(intent, true);
    }

    /**
     * Opens the settings page named by EXTRA_KEY_TARGET_CLASS_ACTION with a guide over it that
     * shows EXTRA_KEY_MARKACTIVITY_TITILE and EXTRA_KEY_MARKACTIVITY_CONTENT, and closes the lock
     * screen.
     */
    public void launchWithExtras(Bundle extras)
    {
        Context context = BaseApplication.getInstance();
        String action = extras.getString("EXTRA_KEY_TARGET_CLASS_ACTION");
        if (action != null)
        {
            startActivity(new Intent(action), false);
        }
        ArrayList<String> lines = new ArrayList<String>();
        String content = extras.getString("EXTRA_KEY_MARKACTIVITY_CONTENT");
        if (content != null)
        {
            lines.add(content);
        }
        Intent guide = new Intent(context, TransparentGuideAcivity.class);
        guide.putExtra("KEY_SHOW_TYPE", 2);
        guide.putExtra("KEY_GUIDE_TITLE", extras.getString("EXTRA_KEY_MARKACTIVITY_TITILE"));
        guide.putExtra("KEY_GUIDE_STRINGS", lines);
        startActivity(guide, true);
    }

    public void startActivity(Intent intent, boolean finishLockScreen)
    {
        Context context = BaseApplication.getInstance();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            return;
        }
        if (finishLockScreen)
        {
            context.sendBroadcast(new Intent(ACTION_FINISH_LOCK_SCREEN).setPackage(context.getPackageName()));
        }
    }
}
