/*
 * Tests NewsWebViewActivity opened with a url, title and back flag: the loaded url, mixed content
 * policy, title bar, loading overlay and back handling through web history; saving a long-pressed
 * image from the content server and reading the saved path out of the toast; and how the web
 * client sends apk links to DownloadManager and hands a custom-scheme url to a VIEW intent.
 */
package com.yy.only.base.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest extends ActivityTestSupport {
    /**
     * Robolectric's WebView only records the urls it is asked to load, so this address need not be
     * served; the image test uses the live content server url instead.
     */
    private static final String PAGE = "http://127.0.0.1:8765/files/ads/ad_1.html";

    private static NewsWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class);
        intent.putExtra("KEY_URL", PAGE);
        intent.putExtra("KEY_TITLE", "Today");
        intent.putExtra("KEY_SHOW_BACK", true);
        return Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
    }

    /**
     * Asserts that the shadow download manager holds exactly index + 1 requests, so each call also
     * checks that no extra download was queued, then returns that request's title.
     */
    private static CharSequence downloadTitle(Context context, int index) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(index + 1, manager.getRequestCount());
        return shadowOf(manager.getRequest(index)).getTitle();
    }

    @Test
    public void loadsWithTitleAndGoesBackInHistory() {
        NewsWebViewActivity activity = open();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertEquals("Today", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // Fires the page-finished callbacks so the activity can hide its loading view; the
        // visibility asserts below rely on this.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(PAGE + "?page=2");
        shadowOf(Looper.getMainLooper()).idle();
        // History is pushed by hand; with two entries the first back press goes back once in the
        // web view, and the second, with one entry left, finishes the activity.
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory(PAGE + "?page=2");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());

        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(activity.exiting);
    }

    @Test
    public void savesALongPressedImage() throws Exception {
        NewsWebViewActivity activity = open();
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                ConfigManager.getServerUrl() + "/files/ads/wallpaper_ad_1.png"));
        // A long press on an image hit is consumed; item 0 of the menu that follows saves the
        // image and reports it with a toast.
        assertTrue(activity.onLongClick(activity.webView));
        activity.onItemClick(null, null, 0, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the image_saved string with the path as its argument; formatting it with an
        // empty argument gives the prefix length to cut off, which leaves the saved file path.
        String saved = ShadowToast.getTextOfLatestToast().substring(activity.getString(R.string.image_saved, "").length());
        assertNotNull(BitmapFactory.decodeFile(saved));
    }

    @Test
    public void apkLinksGoToTheDownloadManagerUntilASchemeIsHandedOff() {
        NewsWebViewActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // A url ending in .apk is queued under its file name, notes.apk; one with .apk only inside
        // the path gets the title AppName.apk.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:8765/files/apk/notes.apk"));
        assertEquals("notes.apk", downloadTitle(activity, 0).toString());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:8765/get.apk/latest"));
        assertEquals("AppName.apk", downloadTitle(activity, 1).toString());

        // The custom scheme is handed to the system as an ACTION_VIEW intent with the url as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "androidchineseallh5://book/1"));
        Intent handedOff = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOff.getAction());
        assertEquals("androidchineseallh5://book/1", handedOff.getDataString());
        // After that hand-off the same apk url is no longer overridden and returns false, so the
        // client's answer depends on the urls it has already seen.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:8765/files/apk/notes.apk"));
    }
}
