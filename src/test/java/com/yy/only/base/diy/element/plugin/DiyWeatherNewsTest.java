package com.yy.only.base.diy.element.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.NewsWebViewActivity;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.ThemeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K3: the weather and news page of a theme on the lock screen, against the content server
 * stand-in: the server's weather for the city in the header, the news page in the web view,
 * pull to refresh, links to the news web view, and the reset after an unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyWeatherNewsTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        ConfigManager.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(View root, String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (findText(root, text) == null) {
            assertTrue("no " + text, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pageShowsServerWeatherAndNewsRefreshesAndOpensLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AddressManager.getInstance().setAddress(new AddressModel("c1", "Harbor City"));
        Stage stage = new Stage(app, 320, 470);
        stage.addElement(new WeatherAndNewsElement(app));
        ThemeModel theme = new ThemeModel();
        theme.setThemeID("weather_theme");
        theme.setStageModel(stage.save(new SaveParams(), new HashSet<Integer>()));
        stage.onDestroy();
        ThemeManager.getInstance().saveTheme(theme);
        ThemeManager.setCurrentThemeId("weather_theme");

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // A swipe to the page: it settles, then comes to rest.
        pager.setCurrentItem(1, true);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        WeatherAndNewsElement page = (WeatherAndNewsElement) ((com.yy.only.base.diy.ElementView) pager.getChildAt(1)).getElement();
        assertTrue(page.mWebView != null);
        waitFor(page.getElementView(), "Harbor City");
        waitFor(page.getElementView(), "18°");
        String newsUrl = server.getUrl() + "/news";
        assertEquals(newsUrl, shadowOf(page.mWebView).getLastLoadedUrl());

        // Pull to refresh loads the news page again into a fresh request.
        page.mWebView.loadUrl("about:blank");
        page.mPullToRefreshView.onHeaderRefreshComplete();
        drag(page.mPullToRefreshView, 20, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(newsUrl, shadowOf(page.mWebView).getLastLoadedUrl());

        // An article link opens the news web view; the page's own URL stays in place.
        assertFalse(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, newsUrl + "?p=2"));
        String article = newsUrl + "/article?id=1";
        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, article));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article, opened.getStringExtra("KEY_URL"));

        // After an unlock the page waits under its loading cover for the next visit.
        activity.sendBroadcast(new Intent("com.yy.only.ACTION_UNLOCK_BY_USER").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.mWebView);
        assertEquals(View.VISIBLE, page.mLockLoadingContainer.getVisibility());
    }
}
