/*
 * Shows lock-screen notifications in a swipeable list and acts as the NotificationCenter listener
 * that adds, replaces and removes items as they are posted or cancelled. Views and helper classes
 * share the notifications list and the lock object. Most list changes are followed by an adapter
 * refresh, a clean button update, and a call to the OnAreaChangedListener with the top margin and
 * content height. User actions such as tapping, swiping away or clearing also broadcast a cancel
 * command locally on API 18 and up. A preference-driven counter posts at most three sample items,
 * each at least a day apart.
 */
package com.yy.only.base.diy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.manager.AppManager;
import com.yy.only.base.notification.LockScreenAdModel;
import com.yy.only.base.notification.NotificationAlarm;
import com.yy.only.base.notification.NotificationCenter;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.NotificationListener;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.BlurManager;
import com.yy.only.base.utils.CommonUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.LogUtils;
import com.yy.only.base.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class NotificationArea extends BaseArea implements NotificationListener {
    /**
     * Formats a timestamp as HH:mm, adding an MM.d prefix when the time lies 24 hours or more in
     * the past. A time 23 hours ago shows only hour and minute, while one 25 hours ago also shows
     * month and day. The gap is measured from now rather than by calendar day, so last evening
     * seen this morning still shows HH:mm.
     */
    String formatTime(long time) {
        Date date = new Date(time);
        String pattern = "HH:mm";
        long gap = System.currentTimeMillis() - time;
        if (gap >= 24 * 60 * 60 * 1000) {
            pattern = "MM.d " + pattern;

        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    private BroadcastReceiver appListReceiver = new NotificationAppListReceiver(this);
    /**
     * Packages whose notifications of types other than 2, 3 and 4 are allowed in. The constructor
     * fills it from preferences or defaults, and NotificationAppListReceiver replaces it.
     */
    HashSet<String> notificationApps = new HashSet<>();

    private LinearLayout container;
    private RecyclerView recyclerView;

    /**
     * One hour in milliseconds: the wait after the first alarm check before a sample may be shown.
     */
    private final long ALARM_INTERVAL = 60 * 60 * 1000;

    public NotificationArea(Context context) {
        // Field initializers such as notifications, lock and adapter run after this super call
        // returns and before the lines below, so they are ready here.
        super(context, 256);
        View contentView = (LayoutInflater.from(context)
                .inflate(R.layout.layout_notification_area, null));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        container = (LinearLayout) contentView.findViewById(R.id.ll_notification_container);
        cleanButton = (ImageView) contentView.findViewById(R.id.iv_notification_clean);
        cleanButton.setOnClickListener(new ClearAllClickListener(this));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.notification_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        // Single mode lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(adapter);
        // The sample check runs each time an area is constructed.
        updateAlarmCount();
        NotificationCenter.getInstance().addListener(this);
        // A missing or empty saved list falls back to AppManager's default packages.
        String appListJSON = PrefStorage.getString("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", "");
        if (!TextUtils.isEmpty(appListJSON)) {
            Gson gson = new Gson();
            ArrayList<String> appList = gson.fromJson(appListJSON, new AppListTypeToken(this).getType());
            notificationApps.clear();
            notificationApps.addAll(appList);
        } else {
            notificationApps.addAll(AppManager.getDefaultNotificationApps());
        }
        IntentFilter appListFilter = new IntentFilter();
        appListFilter.addAction("ACTION_NOTIFICATION_APP_LIST_CHANGED");
        // The receiver is registered locally, so only broadcasts sent through
        // LocalBroadcastManager reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(appListReceiver,
                appListFilter);
    }

    private OnAreaChangedListener listener;

    /**
     * The wrapper synchronizes each single call. The area's loops and multi-step changes hold the
     * separate lock object instead.
     */
    List<NotificationItem> notifications = Collections.synchronizedList(
            new ArrayList<NotificationItem>());

    public void setListener(OnAreaChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Requires the container's layout params to be FrameLayout params, which means its parent must
     * be a FrameLayout; otherwise the cast throws.
     */
    public int getTopMargin() {
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin;
    }

    Object lock = new Object();

    /**
     * Estimates the list height: 75 dp for each type 0 row and 90 dp for each type 1 row, with
     * other types adding nothing. Two app rows and one tip give 75 + 75 + 90 = 240 dp, each
     * converted to pixels as it is added.
     */
    private int getContentHeight() {
        synchronized (lock) {
            int height = 0;
            for (NotificationItem notification : notifications) {
                if (notification.getType() == 0) {
                    height += DisplayUtils.dpToPx(75.0f);
                } else if (notification.getType() == 1) {
                    height += DisplayUtils.dpToPx(90.0f);
                }
            }
            return height;
        }
    }

    /**
     * Nothing happens until setListener has supplied a listener.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onLayoutChanged(getTopMargin(), getContentHeight());
        }
    }

    /**
     * Clamps alpha to 0..1 before applying it, so -0.2 becomes 0 and 1.5 becomes 1. Only the list
     * fades, not the clean button.
     */
    public void setAreaAlpha(float alpha) {
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1 ? 1 : alpha;
        recyclerView.setAlpha(alpha);
    }

    private ImageView cleanButton;

    RecyclerSwipeAdapter adapter = new NotificationAdapter(this);

    /**
     * Handles a row the user dismissed. It sets the alarm flag to 2 for the tip, fires the delete
     * intent for news items, refreshes the list, closes swipe rows, and broadcasts a single
     * cancel.
     */
    final void removeNotification(final NotificationItem notification) {
        if (notification.getType() == 1) {
            PrefStorage.putInt("PREFS_KEY_ALARM_FLAG", 2);
        }
        notifications.remove(notification);
        // Types 2 and 3 carry a system Notification whose deleteIntent is sent. Any failure is
        // only logged, so the removal still finishes.
        if (notification.getType() == 2
                || notification.getType() == 3) {
            try {
                notification.getNotification().deleteIntent.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The whole list is refreshed rather than one row, since the removed index is not tracked
        // here.
        adapter.notifyDataSetChanged();
        adapter.closeAllItems();
        sendCancelBroadcast(false, notification);
        updateClearButton();
        notifyListener();
        // The ad view is destroyed last, after its row has left the adapter.
        if (notification.getModel() instanceof LockScreenAdModel) {
            LockScreenAdModel model = (LockScreenAdModel) notification.getModel();
            model.getINativeAd().destroy();
        }
    }

    /**
     * Empties the list except for the first permission tip, then broadcasts a cancel-all command.
     * If the list held a second tip, that one would be dropped as well.
     */
    final void clearAll() {
        LogUtils.log("delete all notification");
        synchronized (lock) {
            NotificationItem permission = null;
            // Every news item gets its delete intent, and every ad view is destroyed.
            for (NotificationItem notification : notifications) {
                if (notification.getType() == 1) {
                    if (permission == null) {
                        permission = notification;
                    }
                } else if (notification.getType() == 2 || notification.getType() == 3) {
                    try {
                        notification.getNotification().deleteIntent.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notification.getModel() instanceof LockScreenAdModel) {
                    ((LockScreenAdModel) notification.getModel()).getINativeAd().destroy();
                }
            }
            notifications.clear();
            // Because the tip is kept, a list holding only the tip ends with one item and the
            // clean button hidden.
            if (permission != null) {
                notifications.add(permission);
            }
            adapter.notifyDataSetChanged();
        }
        // Swipe items are closed outside the lock, after the data change has been posted.
        adapter.closeAllItems();
        sendCancelBroadcast(true, null);
        updateClearButton();
        notifyListener();
    }

    /**
     * Carries out a tap according to the item's type, then removes the item whatever its type and
     * broadcasts a single cancel.
     */
    final void onNotificationClick(NotificationItem notification) {
        int type = notification.getType();
        if (type == 0) {
            String pkg = notification.getPackage();
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
            // An app with no launcher entry returns null and is not launched, but its
            // contentIntent is still sent.
            if (launchIntent != null) {
                BlurManager.getInstance().launch(launchIntent);
            }
            try {
                Notification n = notification.getNotification();
                if (n != null && n.contentIntent != null) {
                    n.contentIntent.send();
                }
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            PrefStorage.putInt("PREFS_KEY_ALARM_FLAG", 2);
            String action;
            // On API 18 and up the action opens notification listener settings; on older versions
            // it opens accessibility settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
            } else {
                action = "android.settings.ACCESSIBILITY_SETTINGS";
            }
            // The bundle carries the target action plus the title and text for the screen that
            // BlurManager launches.
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_TARGET_CLASS_ACTION", action);
            bundle.putString("EXTRA_KEY_MARKACTIVITY_TITILE",
                    getContext().getString(R.string.open_notifycation_permission));
            bundle.putString("EXTRA_KEY_MARKACTIVITY_CONTENT",
                    CommonUtils.getString(getContext(), R.string.find_out_the_locker_and_check_the_service));
            BlurManager.getInstance().launchWithExtras(bundle);
        } else if (notification.getType() == 2
                || notification.getType() == 3) {
            try {
                Notification n = notification.getNotification();
                if (n != null && n.contentIntent != null) {
                    n.contentIntent.send();
                }
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // Type 4 and any other type have no click action here but are still removed.
        notifications.remove(notification);
        adapter.notifyDataSetChanged();
        sendCancelBroadcast(false, notification);
        adapter.closeAllItems();
        updateClearButton();
        notifyListener();
    }

    /**
     * Decides whether to post a sample item. It stops once three have been shown, waits an hour
     * from the first check ever made, then allows one show per 24 hours while the screen is
     * unlocked. On the very first call the flag is 0, so the start time is saved and the flag set
     * to 1; timeCheck is then about 0 and nothing is shown.
     */
    public void updateAlarmCount() {
        int showCount = PrefStorage.getInt("PREFS_KEY_NOTIFICATION_PER_ALARM_SHOW_COUNT", 0);
        if (showCount >= 3) {
            return;
        }
        long lastShowTime = PrefStorage.getLong("PREFS_KEY_NOTIFICATION_PER_ALARM_LAST_SHOW_TIME", 0L);
        long currTime = System.currentTimeMillis();
        int flag = PrefStorage.getInt("PREFS_KEY_ALARM_FLAG", 0);
        if (flag == 0) {
            PrefStorage.putLong("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis());
            PrefStorage.putInt("PREFS_KEY_ALARM_FLAG", 1);
        }
        // A missing start time defaults to now, which gives a timeCheck of 0.
        long timeCheck = currTime - PrefStorage.getLong("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis());
        if (timeCheck >= ALARM_INTERVAL) {
            // lastShowTime defaults to 0, so the first check passes.
            boolean should = (currTime - lastShowTime >= 24 * 60 * 60 * 1000L);
            // Count and time are stored only when showLockTip actually posted the sample, so a
            // locked screen leaves them for the next check. For example, with showCount 2 a
            // success stores 3, and later calls return at once.
            if (should && showLockTip()) {
                PrefStorage.putInt("PREFS_KEY_NOTIFICATION_PER_ALARM_SHOW_COUNT", ++showCount);
                PrefStorage.putLong("PREFS_KEY_NOTIFICATION_PER_ALARM_LAST_SHOW_TIME", currTime);
            }
        }
    }

    /**
     * Posts the insertion to the list view's queue so it runs on the UI thread after current work,
     * and returns whether it was posted.
     */
    private boolean showLockTip() {
        if (ScreenUtils.isScreenLocked(getContext())) {
            return false;
        } else {
            recyclerView.post(new SampleAddRunnable(this));
            return true;
        }
    }

    /**
     * Undoes both registrations made in the constructor, so the area stops receiving callbacks and
     * broadcasts.
     */
    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(appListReceiver);
    }

    /**
     * Filters a posted notification, then puts it at the top. News (2, 3) and ad (4) items skip
     * the checks. Any other item needs a title and content, must not match the fixed phrases
     * below, and must come from an allowed package.
     */
    @Override
    public void onNotificationPosted(final NotificationItem pushed) {
        LogUtils.log("add  notification");
        boolean isShowNotificationPanel = PrefStorage.getBoolean("PREFS_KEY_SHOW_NOTIFICATION_AREA", true);
        if (!isShowNotificationPanel) {
            return;
        }
        if (pushed.getType() != 2
                && pushed.getType() != 3
                && pushed.getType() != 4) {
            if (TextUtils.isEmpty(pushed.getTitle())
                    || TextUtils.isEmpty(pushed.getContent())) {
                return;
            }
            // Content containing all three fragments, or a title containing the fixed phrase,
            // causes the item to be skipped.
            boolean running = pushed.getContent().contains("正在")
                    && pushed.getContent().contains("后台")
                    && pushed.getContent().contains("运行");
            if (pushed.getTitle().contains("正在运行")
                    || running) {
                return;
            }
            String pkg = pushed.getPackage();
            if (!notificationApps.contains(pkg)) {
                return;
            }
        }

        if (pushed.getType() == 3) {
            ReportHelper.reportEvent("notice_news_show");
        }
        synchronized (lock) {
            // An item with the same package and id is replaced. The loop breaks right after the
            // removal, so the iterator is not used after the list changes.
            for (NotificationItem notification : notifications) {
                if (notification.getPackage().equals(pushed.getPackage())
                        && notification.getId() == pushed.getId()) {
                    notifications.remove(notification);
                    break;
                }
            }
            // Open swipe rows are closed because inserting at index 0 shifts every position by
            // one.
            if (adapter.getOpenItems().size() > 0) {
                adapter.closeAllItems();
            }
            notifications.add(0, pushed);
            // Runs after the insertion so the ad stays second, below the newest item.
            moveAdToTop();
            adapter.notifyDataSetChanged();
        }
        notifyListener();
        updateClearButton();
        // A timed wake lock of 3 seconds turns the screen on and releases itself when the time
        // runs out. A failure to acquire it is only logged.
        boolean turnScreenOn = PrefStorage.getBoolean("PREFS_KEY_TURN_SCREEN_ON_WHEN_NOTIFICATION_PUSHED", true);
        if (turnScreenOn) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getContext().getPackageName());
            try {
                wl.acquire(3000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Only type 0 app notifications are reported to NotificationAlarm.
        if (pushed.getType() == 0) {
            NotificationAlarm.getInstance().notifyShown();
        }
    }

    // Places the ad item right below the newest notification.
    private void moveAdToTop() {
        NotificationItem ad = null;
        // size is read once, which is fine because the loop breaks right after the removal. If
        // several ads are present, only the first is moved.
        for (int i = 0, size = notifications.size(); i < size; i++) {
            NotificationItem notification = notifications.get(i);
            if (notification.getType() == 4) {
                ad = notification;
                notifications.remove(i);
                break;
            }
        }
        // An ad alone in the list goes back at index 0.
        if (ad != null) {
            // With [news, ad, app], the ad is removed, leaving two items, and reinserted at index
            // 1.
            notifications.add(Math.min(1, notifications.size()), ad);
        }
    }

    /**
     * Drops the first item matching the removed notification's id and package; unlike
     * onNotificationCancelled, it schedules no ad release.
     */
    @Override
    public void onNotificationRemoved(final NotificationItem notification) {
        LogUtils.log("remove  notification");
        synchronized (lock) {
            for (NotificationItem tmp : notifications) {
                if (tmp.getId() == notification
                        .getId()
                        && tmp.getPackage().equals(notification.getPackage())) {
                    notifications.remove(tmp);
                    break;
                }
            }
            updateClearButton();
            adapter.notifyDataSetChanged();
        }
        notifyListener();
    }

    /**
     * Removes the first item with this package and id. new Handler() binds to the calling thread's
     * looper, so this must run on a thread that has one, such as the main thread.
     */
    @Override
    public void onNotificationCancelled(String pkg, int id) {
        LogUtils.log("remove  notification");
        synchronized (lock) {
            for (final NotificationItem notification : notifications) {
                if (notification.getId() == id && notification.getPackage().equals(pkg)) {
                    notifications.remove(notification);
                    // releases the ad after a short delay
                    new Handler().postDelayed(new AdDismissRunnable(this, notification), 500);
                    break;
                }
            }
            updateClearButton();
            adapter.notifyDataSetChanged();
        }
        notifyListener();
    }

    /**
     * The button is visible only with two or more items; with one item or none it is hidden.
     */
    final void updateClearButton() {
        synchronized (lock) {
            if (notifications.size() > 1) {
                cleanButton.setVisibility(View.VISIBLE);
            } else {
                cleanButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks through a local broadcast for system notifications to be cancelled: all of them, or the
     * single one identified by package, tag, id and key. notification may be null only when all is
     * true. Below API 18 nothing is sent.
     */
    private void sendCancelBroadcast(boolean all, NotificationItem notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent intent = new Intent();
            intent.setAction("ACTION_NOTIFICATION_MONITOR");
            if (all) {
                intent.putExtra("EXTRA_KEY_COMMAND", "COMMAND_CANCEL_ALL");
            } else {
                intent.putExtra("EXTRA_KEY_COMMAND", "COMMAND_CANCEL_ONE");
                intent.putExtra("EXTRA_KEY_PKG", notification.getPackage());
                intent.putExtra("EXTRA_KEY_TAG", notification.getTag());
                intent.putExtra("EXTRA_KEY_ID", notification.getId());
                intent.putExtra("EXTRA_KEY", notification.getKey());
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
