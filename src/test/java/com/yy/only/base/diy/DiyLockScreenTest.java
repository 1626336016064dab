/*
 * Exercises LockScreenActivity on a theme saved through ThemeManager. showTheme builds a stage
 * with a picture, a text and a weather-and-news element, stores it as lock_theme and makes it
 * current before starting the activity. shownStage lays the window out and takes the stage from
 * the ViewPager's first page. Notification tests pass StatusBarNotifications to
 * NotificationMonitorService and check the NotificationArea and the monitor commands it
 * broadcasts, collected in commands. The weather test points ConfigManager at a ContentServer
 * serving stubs/server-data.
 */
package com.yy.only.base.diy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.yy.only.base.R;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.NewsWebViewActivity;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.activity.TransparentGuideAcivity;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.WeatherAndNewsElement;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.notification.NotificationMonitorService;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.view.PullToRefreshView;
import com.yy.only.diy.model.ThemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K1-K3: the lock screen shows the applied theme's stage with the notification area and a slide
 * lock; other apps' notifications reach the area through the listener service and are removed,
 * opened and cleared as the user does it; the theme's weather and news page works against the
 * content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyLockScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every local ACTION_NOTIFICATION_MONITOR broadcast received after openArea registers its
     * receiver, in arrival order; lastCommand reads the newest one.
     */
    private final List<Intent> commands = new ArrayList<>();

    /**
     * Lays the window out at 480x800 first so the ViewPager has built its pages. The stage belongs
     * to the ElementViewContainer that is the pager's first child.
     */
    private static Stage shownStage(LockScreenActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ElementViewContainer) pager.getChildAt(0)).getStage();
    }

    /**
     * The stage is saved at 320x470 with its resources in the theme directory, and it is destroyed
     * before the theme is stored. The activity therefore builds every element again from the saved
     * model.
     */
    private LockScreenActivity showTheme() {
        Stage stage = new Stage(app, 320, 470);
        stage.setResourceDir(ThemeManager.getInstance().getThemeDir("lock_theme"));
        ImageElement picture = new ImageElement(app);
        stage.addElement(picture);
        picture.setBitmap(Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888), false);
        TextElement text = new TextElement(app);
        stage.addElement(text);
        text.setText("Good morning");
        stage.addElement(new WeatherAndNewsElement(app));
        ThemeModel theme = new ThemeModel();
        theme.setThemeID("lock_theme");
        theme.setStageModel(stage.save(new SaveParams(), new HashSet<Integer>()));
        stage.onDestroy();
        ThemeManager.getInstance().saveTheme(theme);
        ThemeManager.setCurrentThemeId("lock_theme");
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    @Test
    public void appliedThemeIsShownAndOnlyAFullSlideUnlocks() {
        LockScreenActivity activity = showTheme();
        Stage shown = shownStage(activity);
        // Besides the saved picture and text, the shown stage holds a NotificationArea found by
        // type 256 and a slide lock found by type 4, neither of which showTheme added.
        assertEquals("Good morning", ((TextElement) shown.findElementByType(16)).getText());
        assertEquals(12, ((ImageElement) shown.findElementByType(8)).getBitmap().getWidth());
        assertTrue(shown.findElementByType(256) instanceof NotificationArea);
        assertEquals(1, shown.getPages().size());

        SlideLockElement lock = (SlideLockElement) shown.findElementByType(4);
        // The SeekBar is the second child of the lock view's first child. Releasing it at 50
        // leaves the activity running. At 100 it finishes the activity, and
        // com.yy.only.ACTION_UNLOCK_BY_USER is the first broadcast sent.
        SeekBar slider = (SeekBar) ((ViewGroup) ((ViewGroup) lock.getElementView()).getChildAt(0)).getChildAt(1);
        slider.setProgress(50);
        lock.onStopTrackingTouch(slider);
        assertFalse(activity.isFinishing());
        slider.setProgress(100);
        lock.onStopTrackingTouch(slider);
        assertTrue(activity.isFinishing());
        assertEquals("com.yy.only.ACTION_UNLOCK_BY_USER",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void appliedLockWallpaperReplacesOnlyTheThemePicture() throws Exception {
        File png = new File(app.getFilesDir(), "lock.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The applied wallpaper file replaces the theme's 12-pixel picture with the 30-pixel one,
        // while the text element stays as saved.
        ThemeManager.setCurrentWallpaperId("w1");
        LockWallpaperManager.applyWallpaperFile(png.getPath());
        Stage shown = shownStage(showTheme());
        assertEquals(30, ((ImageElement) shown.findElementByType(8)).getBitmap().getWidth());
        assertEquals("Good morning", ((TextElement) shown.findElementByType(16)).getText());
    }

    /**
     * Each call starts a new LockScreenActivity. The app-list broadcast makes com.chat the listed
     * package, and the receiver collects the monitor commands. Idling delivers the queued local
     * broadcasts.
     */
    private NotificationArea openArea() {
        NotificationArea area = (NotificationArea) shownStage(
                Robolectric.buildActivity(LockScreenActivity.class).setup().get()).findElementByType(256);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcast(new Intent("ACTION_NOTIFICATION_APP_LIST_CHANGED").putStringArrayListExtra(
                "EXTRA_NOTIFICATION_APP_LIST", new ArrayList<>(Arrays.asList("com.chat"))));
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent);
            }
        }, new IntentFilter("ACTION_NOTIFICATION_MONITOR"));
        shadowOf(Looper.getMainLooper()).idle();
        return area;
    }

    /**
     * The content intent opens TransparentGuideAcivity with the extra from set to the package plus
     * the id, for example "com.chat1". The notification is wrapped as posted by pkg under that id
     * and handed to a new NotificationMonitorService.
     */
    private StatusBarNotification post(String pkg, int id, String title, String text) {
        Intent open = new Intent(app, TransparentGuideAcivity.class).putExtra("from", pkg + id);
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, "tag", 10001, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        Robolectric.setupService(NotificationMonitorService.class).onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    /**
     * Lays the area's activity out again so the RecyclerView binds its rows, then returns the
     * holder at position 0.
     */
    private static NormalViewHolder row(NotificationArea area) {
        shownStage((LockScreenActivity) area.getContext());
        return (NormalViewHolder) ((RecyclerView) area.getElementView().findViewById(R.id.notification_list))
                .findViewHolderForAdapterPosition(0);
    }

    /**
     * Idles first so the latest command broadcast is delivered, then reads EXTRA_KEY_COMMAND from
     * the last one recorded.
     */
    private String lastCommand() {
        shadowOf(Looper.getMainLooper()).idle();
        return commands.get(commands.size() - 1).getStringExtra("EXTRA_KEY_COMMAND");
    }

    @Test
    public void listedAppsNotificationsAreShownRemovedOpenedAndCleared() {
        NotificationArea area = openArea();
        StatusBarNotification sbn = post("com.chat", 7, "Alice", "Lunch?");
        // Only Alice's notification is kept. com.other is not a listed app, and Carol's com.chat
        // post with null text is not added either.
        post("com.other", 8, "Bob", "Not listed");
        post("com.chat", 9, "Carol", null);
        assertEquals(1, area.notifications.size());
        NormalViewHolder holder = row(area);
        assertEquals("Alice", holder.titleView.getText().toString());
        // Swiping the row open to the right removes it and sends COMMAND_CANCEL_ONE with the
        // posted notification's key. Swiping left removes it and fires its content intent.
        holder.swipeLayout.open(false, true, SwipeLayout.DragEdge.Right);
        assertEquals(0, area.notifications.size());
        assertEquals("COMMAND_CANCEL_ONE", lastCommand());
        assertEquals(sbn.getKey(), commands.get(commands.size() - 1).getStringExtra("EXTRA_KEY"));

        post("com.chat", 1, "Alice", "One");
        row(area).swipeLayout.open(false, true, SwipeLayout.DragEdge.Left);
        assertEquals(0, area.notifications.size());
        assertEquals("com.chat1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("from"));

        post("com.chat", 2, "Alice", "Two");
        post("com.chat", 3, "Alice", "Three");
        // With two notifications listed, the clean button is visible. Clicking it empties the list
        // and sends COMMAND_CANCEL_ALL.
        View clean = area.getElementView().findViewById(R.id.iv_notification_clean);
        assertEquals(View.VISIBLE, clean.getVisibility());
        clean.performClick();
        assertEquals(0, area.notifications.size());
        assertEquals("COMMAND_CANCEL_ALL", lastCommand());
    }

    @Test
    public void permissionTipShowsOncePerDayAndItsClickOpensTheGuide() {
        // With PREFS_KEY_ALARM_FLAG set to 1 and a stored time two hours back, the first area
        // lists one entry of type 1. A second area opened right after lists none.
        PrefStorage.putInt("PREFS_KEY_ALARM_FLAG", 1);
        PrefStorage.putLong("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        NotificationArea area = openArea();
        assertEquals(1, area.notifications.get(0).getType());
        assertEquals(0, openArea().notifications.size());

        // The tip's open button removes the entry. The loop drains every started intent and looks
        // for one aimed at TransparentGuideAcivity, skipping intents without a component.
        row(area).openButton.performClick();
        assertEquals(0, area.notifications.size());
        Intent started;
        boolean guide = false;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            guide |= TransparentGuideAcivity.class.getName().equals(started.getComponent() == null ? null
                    : started.getComponent().getClassName());
        }
        assertTrue(guide);
    }

    /**
     * Searches depth-first from view and returns the first instance of type, or null if none is
     * found. When text is given, the view must also read exactly that text, so text matching
     * assumes a TextView.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void weatherPageShowsServerWeatherAndNewsRefreshesAndOpensLinks() throws Exception {
        // The server serves stubs/server-data. Its URL becomes the configured server address, and
        // the address is set to Harbor City before the theme is shown.
        ContentServer server = new ContentServer(new File("stubs/server-data"), 0).start();
        try {
            ConfigManager.setServerUrl(server.getUrl());
            AddressManager.getInstance().setAddress(new AddressModel("c1", "Harbor City"));
            LockScreenActivity activity = showTheme();
            shownStage(activity);
            ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The smooth scroll to the second page is driven by 50 rounds of idling 20 ms and
            // calling computeScroll, about one second of scroll time.
            pager.setCurrentItem(1, true);
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                pager.computeScroll();
            }
            View page = pager.getChildAt(1);
            // Waits up to 20 seconds for a TextView reading 18° from the server's weather, idling
            // the main looper each turn.
            for (long end = System.currentTimeMillis() + 20000; find(page, TextView.class, "18°") == null; Thread.sleep(10)) {
                assertTrue(System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(find(page, TextView.class, "Harbor City") != null);
            WebView web = (WebView) find(page, WebView.class, null);
            String newsUrl = server.getUrl() + "/news";
            assertEquals(newsUrl, shadowOf(web).getLastLoadedUrl());

            // After loading about:blank and resetting the header, the drag moves from y 20 to y
            // 400 in 38-pixel steps over ten moves and then lifts. The refresh must load the news
            // URL again.
            web.loadUrl("about:blank");
            View pull = ((ViewGroup) page).getChildAt(0);
            ((PullToRefreshView) pull).onHeaderRefreshComplete();
            long down = SystemClock.uptimeMillis();
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, 100, 20 + 38 * Math.min(i, 10), 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(newsUrl, shadowOf(web).getLastLoadedUrl());

            // A link to the news URL with only a query added stays in the WebView. An article path
            // is intercepted and opens NewsWebViewActivity with the link in KEY_URL.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, newsUrl + "?p=2"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, newsUrl + "/article?id=1"));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(newsUrl + "/article?id=1", opened.getStringExtra("KEY_URL"));

            // The user-unlock broadcast removes the WebView from the page and shows the loading
            // container again.
            activity.sendBroadcast(new Intent("com.yy.only.ACTION_UNLOCK_BY_USER").setPackage(activity.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(find(page, WebView.class, null));
            assertEquals(View.VISIBLE, page.findViewById(R.id.lock_loading_container).getVisibility());
        } finally {
            server.stop();
        }
    }
}
