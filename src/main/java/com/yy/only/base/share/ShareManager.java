/*
 * Each instance owns a distinct token from a static counter that tags its chooser callback; the
 * receiver is registered lazily on the first share and must be freed with release. The path runs
 * from share to the system's pick broadcast, through the receiver's token check, to finished and
 * the optional callback. customizePhoneCase is separate and opens the phone case page in
 * WebViewActivity.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.yy.only.base.R;
import com.yy.only.base.activity.WebViewActivity;
import com.yy.only.base.config.ConfigManager;

/**
 * Shares text through Android's share chooser. The chooser reports the app the user picked
 * (API 22+); that pick is the completed share handed to the callback. Without it (older Android,
 * no app to share to) nothing completes.
 */
public class ShareManager {
    static final String ACTION_SHARE_CHOSEN = "com.yy.only.ACTION_SHARE_CHOSEN";
    static final String EXTRA_TOKEN = "KEY_SHARE_TOKEN";
    /**
     * Incremented per instance, so the first manager gets token 1, the second 2, and so on.
     */
    private static int lastToken;

    final Context context;
    final int token;
    private ShareListener callback;
    private BroadcastReceiver receiver;

    public ShareManager(Context context) {
        // The application context outlives any activity, which matters because the receiver
        // registered on it may outlast a dialog.
        this.context = context.getApplicationContext();
        this.token = ++lastToken;
    }

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    public void share(Activity activity, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        String title = activity.getString(R.string.app_share_chooser_title);
        Intent chooser;
        if (Build.VERSION.SDK_INT >= 22) {
            register();
            // The explicit package keeps the broadcast inside this app, and the token lets the
            // receiver ignore picks made through another manager.
            Intent chosen = new Intent(ACTION_SHARE_CHOSEN).setPackage(context.getPackageName()).putExtra(EXTRA_TOKEN, token);
            // FLAG_MUTABLE is required from Android 12 so the chooser can add the chosen component
            // to the intent; FLAG_UPDATE_CURRENT refreshes the extras when the same manager shares
            // again.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            // Using the token as request code gives each manager its own PendingIntent, since
            // intents differing only in extras would otherwise map to one.
            PendingIntent pending = PendingIntent.getBroadcast(context, token, chosen, flags);
            chooser = Intent.createChooser(send, title, pending.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, title);
        }
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // No app can handle the chooser, so this is reported as a failed share.
            finished(false);
        }
    }

    public void customizePhoneCase(String wallpaperId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_URL", ConfigManager.getServerUrl() + "/phonecase?wallpaperId=" + wallpaperId);
        intent.putExtra("KEY_TITLE", context.getString(R.string.app_phone_case_title));
        intent.putExtra("KEY_SHOW_BACK", true);
        context.startActivity(intent);
    }

    private void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(EXTRA_TOKEN, 0) == token
                        && intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) != null) {
                    finished(true);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SHARE_CHOSEN);
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to it, while broadcasts from
            // this app's own PendingIntent still arrive.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    void finished(boolean success) {
        if (callback != null) {
            callback.onShareFinished(success);
        }
    }

    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
