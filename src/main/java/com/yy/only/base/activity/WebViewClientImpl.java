package com.yy.only.base.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.LogUtils;

/**
 * 网页浏览器视图事件类
 */
class WebViewClientImpl extends WebViewClient {
    /**
     * Owning activity; its webView, loading container and externalAppOpened flag are read and
     * written here.
     */
    final WebViewActivity webViewActivity;

    WebViewClientImpl(WebViewActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 当webview加载完成且尚未显示时隐藏loading view，显示webview
        if (webViewActivity.webView.getVisibility() != View.VISIBLE) {
            // Only the first finished load swaps the loading container for the WebView; later
            // pages find it already visible.
            webViewActivity.findViewById(R.id.loading_container).setVisibility(View.GONE);
            webViewActivity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 判断是否启动其他应用类
        if (!url.isEmpty() && url.startsWith("androidchineseallh5://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                BaseApplication.getInstance().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // When no app handles the scheme, the WebView loads the URL itself and the flag
                // stays unset.
                return false;
            }

            // Once an external app has been opened, later .apk URLs are no longer turned into
            // downloads.
            webViewActivity.externalAppOpened = true;
            return true;
        } else if (!url.isEmpty() && url.contains(".apk") && !webViewActivity.externalAppOpened) {
            // 通过系统下载管理器下载apk
            DownloadManager downloadManager = (DownloadManager) webViewActivity.getSystemService(Context.DOWNLOAD_SERVICE);

            Request request = new Request(Uri.parse(url));
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Fallback name, used when the URL lacks ".apk" or an "apk/" before it.
            String filename = "AppName.apk";
            int apkIndex1 = url.lastIndexOf(".apk");
            int apkIndex2 = url.lastIndexOf("apk/");
            if (apkIndex1 != -1 && apkIndex2 != -1 && apkIndex2 < apkIndex1) {
                // For a path ending in /apk/v2/game.apk?x=1, the text from after "apk/" to the end
                // of the last ".apk" is "v2/game.apk", and cutting at the last slash leaves
                // "game.apk".
                filename = url.substring(apkIndex2 + 4, apkIndex1 + 4);
                int separatorIndex = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
                if (separatorIndex != -1) {
                    filename = filename.substring(separatorIndex + 1);
                }
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Only/AppApk/" + filename);
            request.setTitle(filename);
            downloadManager.enqueue(request);

            ToastManager.getInstance().show(webViewActivity, R.string.downloading, Toast.LENGTH_SHORT);
            // Returning true keeps the WebView from also navigating to the apk.
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Logs the error, then defers to the default WebViewClient handling.
        LogUtils.log("ssl error");
        super.onReceivedSslError(view, handler, error);
    }

}
