/*
 * Hosts a WebView that loads the URL, title and back-button flag from the launching intent, and
 * from any later intent delivered through onNewIntent. JavaScript and DOM storage are enabled, and
 * a JavaScriptInterface is exposed as "LockClient". Long-pressing an image opens a two-item menu
 * whose first item downloads the image to a new cache path. As an AppDownloadManager listener it
 * shows a progress dialog while a download runs and dismisses it on finish or failure. On API 17
 * it turns accessibility off through reflection when it is enabled, and turns it back on in
 * onDestroy.
 */
package com.yy.only.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.ad.activity.JavaScriptInterface;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.DownloadListener;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.FileDownloader;
import com.yy.only.base.view.ContextMenuDialog;
import com.yy.only.base.view.TitleBar;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebViewActivity extends BasicActivity implements View.OnLongClickListener, AdapterView.OnItemClickListener, DownloadListener {
    protected WebView webView;
    protected JavaScriptInterface jsInterface;
    /**
     * True once a back press leaves the activity rather than the web history. Reset in onResume.
     */
    public boolean exiting;
    private ContextMenuDialog longClickMenu;
    /**
     * Image URL of the last long-press, read when the save item is chosen.
     */
    private String longClickImageUrl;
    private Handler handler;
    /**
     * Created on the first progress callback and reused for later downloads.
     */
    private DownloadProgressDialog downloadProgressDialog;

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null != result) {
                int type = result.getType();
                // Only image hits qualify, including an image inside a link, and getExtra returns
                // the image URL. Other hit types return false so the WebView's default long-press
                // handling runs.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    longClickImageUrl = result.getExtra();
                    // The menu is built once and reused. Each press updates only
                    // longClickImageUrl.
                    if (null == longClickMenu) {
                        longClickMenu = new ContextMenuDialog(this);
                        ArrayList<String> menuTextList = new ArrayList<String>();
                        menuTextList.add(getString(R.string.save_to_album));
                        menuTextList.add(getString(R.string.cancel));
                        longClickMenu.setItems(menuTextList);
                        longClickMenu.setOnItemClickListener(this);
                    }
                    // Skipped while finishing, because a dialog needs a live activity window.
                    if (!isFinishing()) {
                        longClickMenu.show();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void saveImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Each save gets a fresh path from CacheUtils, which is also handed to SaveImageCallback.
        final String filePath = CacheUtils.newImagePath();
        FileDownloader.download(filePath, imageUrl, new SaveImageCallback(this, filePath));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the save item. The cancel item only falls through to the dismiss below.
        switch (position) {
        case 0:
            saveImage(longClickImageUrl);
            break;
        }
        if (null != longClickMenu && longClickMenu.isShowing()) {
            longClickMenu.dismiss();
        }
    }

    @Override
    public void onDownloadFinished(AppModel appModel) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismissDialog();
        }
    }

    @Override
    public void onDownloadFailed(AppModel appModel) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismissDialog();
        }
        ToastManager.getInstance().show(this, getString(R.string.apk_download_failed), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDownloadProgress(AppModel appModel, int progress) {
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new DownloadProgressDialog(this);
        }
        downloadProgressDialog.updateProgress(progress);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_activity);
        AppDownloadManager.getInstance().addListener(this);
        handler = new Handler();
        CookieManager.getInstance().setAcceptCookie(true);
        webView = (WebView) findViewById(R.id.activity_webview);
        fixAccessibilityBug();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with clearWebCache below, pages are fetched from the network instead of the
        // HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists from API 21. It blocks HTTP resources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClientImpl(this));
        jsInterface = new JavaScriptInterface(this);
        // Page scripts reach jsInterface as the global object LockClient.
        webView.addJavascriptInterface(jsInterface, "LockClient");
        webView.setOnLongClickListener(this);
        // Clears the cache before any URL loads. Subclasses can override it.
        clearWebCache();
        Intent intent = getIntent();
        if (intent != null) {
            boolean showBack = intent.getBooleanExtra("KEY_SHOW_BACK", false);
            if (showBack) {
                TitleBar.showBackButton(this);
            }
            String title = intent.getStringExtra("KEY_TITLE");
            if (!TextUtils.isEmpty(title)) {
                TitleBar.setTitle(this, title);
            }
            String url = intent.getStringExtra("KEY_URL");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    boolean externalAppOpened;
    /**
     * null means the accessibility change was never made. It becomes true only after accessibility
     * was turned off here, which onDestroy checks before restoring it.
     */
    private Boolean accessibilityFixApplied;

    protected void fixAccessibilityBug() {
        // Applies only on API 17, and at most once per instance because the field is no longer
        // null afterwards.
        if (Build.VERSION.SDK_INT == 17  && accessibilityFixApplied == null) {
            if (isAccessibilityEnabled()) {
                accessibilityFixApplied = true;
                setAccessibilityState(false);
            }
        }
    }

    private boolean isAccessibilityEnabled() {
        AccessibilityManager accessibilityManager = (AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isEnabled();
    }

    private void setAccessibilityState(boolean state) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            Class<?> accessibilityManagerClass = accessibilityManager.getClass();
            // The method is non-public and is looked up by reflection. Any failure, such as the
            // method not existing, is caught and printed, and the accessibility state is left
            // unchanged.
            Method setAccessibilityState = accessibilityManagerClass.getDeclaredMethod("setAccessibilityState", Boolean.TYPE);
            setAccessibilityState.setAccessible(true);
            setAccessibilityState.invoke(accessibilityManager, state);
            setAccessibilityState.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDownloadManager.getInstance().removeListener(this);
        // Restores accessibility only if this instance turned it off.
        if (accessibilityFixApplied != null) {
            setAccessibilityState(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also pauses the WebView's own processing while the activity is in the background.
        // onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history while possible and the subclass hook allows it. Otherwise
        // exiting is set and the normal back handling closes the activity.
        if (webView != null && webView.canGoBack() && shouldGoBackInWebView(webView.getUrl())) {
            webView.goBack();
        } else {
            exiting = true;
            super.onBackPressed();
        }
    }

    /**
     * Hook that lets subclasses stop web-history navigation for particular URLs. Here every URL is
     * allowed.
     */
    protected boolean shouldGoBackInWebView(String url) {
        return true;
    }

    protected void clearWebCache(){
        webView.clearCache(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        exiting = false;
        webView.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() keeps returning the first intent. A back button,
        // once shown, stays shown, and the title changes only for a non-empty value.
        if (intent != null) {
            boolean showBack = intent.getBooleanExtra("KEY_SHOW_BACK", false);
            if (showBack) {
                TitleBar.showBackButton(this);
            }
            String title = intent.getStringExtra("KEY_TITLE");
            if (!TextUtils.isEmpty(title)) {
                TitleBar.setTitle(this, title);
            }
            String url = intent.getStringExtra("KEY_URL");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }
}
