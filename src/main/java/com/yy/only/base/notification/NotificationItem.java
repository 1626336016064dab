/*
 * Describes one notification row: type, package and id are fixed at construction, while the other
 * fields are filled only by the factory methods here. fromStatusBarNotification turns a system
 * notification into a type 0 row, and createSample builds the type 1 row for this app.
 */
package com.yy.only.base.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.yy.only.base.BaseApplication;

/**
 * One row of the lock screen's notification list. Types: 0 app notification, 1 permission tip,
 * 2 news push (NewsPushModel), 3 news with its own view (NNewsModel), 4 ad (LockScreenAdModel).
 */
public class NotificationItem {
    private final int type;
    private final String pkg;
    private final int id;
    private String tag;
    private String key;
    private String title;
    private String content;
    /**
     * Defaults to creation time; fromStatusBarNotification replaces it with the system post time.
     */
    private long time = System.currentTimeMillis();
    private Bitmap icon;
    private PushModel model;
    private Notification notification;

    public NotificationItem(int type, String pkg, int id) {
        this.type = type;
        this.pkg = pkg;
        this.id = id;
    }

    public static NotificationItem createSample() {
        // Uses this app's package and id -1, with no title, content or icon.
        return new NotificationItem(1, BaseApplication.getInstance().getPackageName(), -1);
    }

    public static NotificationItem fromStatusBarNotification(Context context, StatusBarNotification sbn) {
        NotificationItem item = new NotificationItem(0, sbn.getPackageName(), sbn.getId());
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        item.tag = sbn.getTag();
        item.key = sbn.getKey();
        // Post time rather than now, so a row rebuilt later for a removal still carries when the
        // notification appeared.
        item.time = sbn.getPostTime();
        item.notification = notification;
        // Title and content stay null when the extras or those keys are missing; CharSequence
        // values such as styled text are flattened to plain strings.
        if (extras != null) {
            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
            item.title = title != null ? title.toString() : null;
            item.content = text != null ? text.toString() : null;
        }
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(sbn.getPackageName());
            // Only bitmap-backed icons are kept; other drawable types leave the icon null, as does
            // a package-manager lookup failure caught below.
            if (drawable instanceof BitmapDrawable) {
                item.icon = ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            item.icon = null;
        }
        return item;
    }

    public int getType() {
        return type;
    }

    public String getPackage() {
        return pkg;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public PushModel getModel() {
        return model;
    }

    public Notification getNotification() {
        return notification;
    }

}
