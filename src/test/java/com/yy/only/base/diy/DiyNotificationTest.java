package com.yy.only.base.diy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.TransparentGuideAcivity;
import com.yy.only.base.notification.NotificationMonitorService;
import com.yy.only.base.storage.PrefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K2: other apps' notifications reach the lock screen's notification area through the listener
 * service and NotificationCenter; rows are removed, opened and cleared as the user does it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyNotificationTest {
    private LockScreenActivity activity;
    private NotificationArea area;
    private NotificationMonitorService service;
    private final List<Intent> commands = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        area = (NotificationArea) DiyLockScreenTest.shownStage(activity).findElementByType(256);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(new Intent("ACTION_NOTIFICATION_APP_LIST_CHANGED").putStringArrayListExtra(
                "EXTRA_NOTIFICATION_APP_LIST", new ArrayList<>(Arrays.asList("com.chat"))));
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent);
            }
        }, new IntentFilter("ACTION_NOTIFICATION_MONITOR"));
        service = Robolectric.setupService(NotificationMonitorService.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StatusBarNotification post(String pkg, int id, String title, String text) {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, TransparentGuideAcivity.class).putExtra("from", pkg + id);
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title)
                .setContentText(text).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, "tag", 10001, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    private NormalViewHolder row(int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView list = (RecyclerView) area.getElementView().findViewById(R.id.notification_list);
        return (NormalViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listedAppsNotificationIsShownAndSwipeDeleteRemovesIt() {
        StatusBarNotification sbn = post("com.chat", 7, "Alice", "Lunch?");
        post("com.other", 8, "Bob", "Not listed");
        post("com.chat", 9, "Carol", null);
        assertEquals(1, area.notifications.size());
        NormalViewHolder holder = row(0);
        assertEquals("Alice", holder.titleView.getText().toString());
        assertEquals("Lunch?", holder.contentView.getText().toString());

        holder.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, area.notifications.size());
        Intent command = commands.get(commands.size() - 1);
        assertEquals("COMMAND_CANCEL_ONE", command.getStringExtra("EXTRA_KEY_COMMAND"));
        assertEquals(sbn.getKey(), command.getStringExtra("EXTRA_KEY"));
    }

    @Test
    public void openRunsTheContentIntentAndClearAllEmptiesTheList() {
        post("com.chat", 1, "Alice", "One");
        row(0).openButton.performClick();
        assertEquals(0, area.notifications.size());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.chat1", started.getStringExtra("from"));

        post("com.chat", 2, "Alice", "Two");
        post("com.chat", 3, "Alice", "Three");
        View clean = area.getElementView().findViewById(R.id.iv_notification_clean);
        assertEquals(View.VISIBLE, clean.getVisibility());
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, area.notifications.size());
        assertEquals("COMMAND_CANCEL_ALL", commands.get(commands.size() - 1).getStringExtra("EXTRA_KEY_COMMAND"));
    }

    @Test
    public void permissionTipShowsOncePerDayAndItsClickOpensTheGuide() {
        PrefStorage.putInt("PREFS_KEY_ALARM_FLAG", 1);
        PrefStorage.putLong("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        area = (NotificationArea) DiyLockScreenTest.shownStage(activity).findElementByType(256);
        assertEquals(1, area.notifications.size());
        assertEquals(1, area.notifications.get(0).getType());
        LockScreenActivity again = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(0, ((NotificationArea) DiyLockScreenTest.shownStage(again).findElementByType(256))
                .notifications.size());

        row(0).openButton.performClick();
        Intent started;
        boolean guide = false;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            guide |= started.getComponent() != null
                    && started.getComponent().getClassName().equals(TransparentGuideAcivity.class.getName());
        }
        assertTrue(guide);
        assertEquals(0, area.notifications.size());
    }
}
