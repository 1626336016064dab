/*
 * Tracks one Task per package name in memory, each holding the downloader's controller, state and
 * percentage, and forwards its download events to the registered DownloadListeners. getState and
 * getProgress answer from the task when one exists and otherwise from whether the APK file is
 * present. After a restart, therefore, state survives only as downloaded or not. An installed
 * package outranks any task. startDownload, pauseDownload and ApkListener all change the same Task
 * fields.
 */
package com.yy.only.base.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.net.NetroidHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads recommended apps' APKs, one per package, and installs or opens them. States: 0 not
 * downloaded, 1 paused, 2 downloaded, 3 downloading, 4 failed, 5 installed.
 */
public class AppDownloadManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_INSTALLED = 5;

    private static final AppDownloadManager INSTANCE = new AppDownloadManager();

    /**
     * Keyed by package name; a task stays here after it finishes or fails until startDownload
     * replaces it.
     */
    private final HashMap<String, Task> tasks = new HashMap<>();
    private final ArrayList<DownloadListener> listeners = new ArrayList<>();

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    static final class Task {
        final AppModel app;
        FileDownloader.DownloadController controller;
        int state;
        int progress;

        Task(AppModel app) {
            this.app = app;
        }
    }

    static File getApkFile(AppModel app) {
        // Each package has one fixed file, files/apk/<package>.apk, so a new download of the same
        // package writes over it.
        return new File(new File(BaseApplication.getInstance().getFilesDir(), "apk"), app.getPackageName() + ".apk");
    }

    /**
     * Installed means the package manager knows the package name, whatever its version.
     */
    private static boolean isInstalled(AppModel app) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int getState(AppModel app) {
        if (isInstalled(app)) {
            return STATE_INSTALLED;
        }
        Task task = tasks.get(app.getPackageName());
        if (task != null) {
            return task.state;
        }
        // Without a task only the file is checked, so any existing file counts as downloaded.
        return getApkFile(app).exists() ? STATE_DOWNLOADED : STATE_NONE;
    }

    public int getProgress(AppModel app) {
        Task task = tasks.get(app.getPackageName());
        if (task != null) {
            return task.progress;
        }
        // Uses the same file check, 100 or 0, so no in-between progress is reported without a
        // task.
        return getApkFile(app).exists() ? 100 : 0;
    }

    /**
     * A downloading task is left alone, and a paused task is resumed when its controller accepts.
     * Every other case starts a fresh task that replaces the old one: failed, downloaded, a
     * refused resume or no task.
     */
    public void startDownload(AppModel app) {
        Task task = tasks.get(app.getPackageName());
        if (task != null) {
            if (task.state == STATE_DOWNLOADING) {
                return;
            }
            if (task.state == STATE_PAUSED && task.controller.resume()) {
                task.state = STATE_DOWNLOADING;
                return;
            }
        }
        task = new Task(app);
        tasks.put(app.getPackageName(), task);
        File apk = getApkFile(app);
        // Creates the apk folder first, since the target's folder may not exist yet.
        apk.getParentFile().mkdirs();
        task.state = STATE_DOWNLOADING;
        task.controller = NetroidHelper.downloadFile(apk.getAbsolutePath(), app.getAppDownloadUrl(), new ApkListener(task));
    }

    public void pauseDownload(AppModel app) {
        Task task = tasks.get(app.getPackageName());
        // Only a downloading task whose controller accepts the pause becomes paused; otherwise the
        // state is unchanged.
        if (task != null && task.state == STATE_DOWNLOADING && task.controller.pause()) {
            task.state = STATE_PAUSED;
        }
    }

    public void install(Context context, AppModel app) {
        File apk = getApkFile(app);
        if (!apk.exists()) {
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows a non-Activity context, and the read grant lets the installer open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void openApp(Context context, AppModel app) {
        // A package without a launch entry gives null, and nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    final class ApkListener extends Listener<Void> {
        final Task task;

        ApkListener(Task task) {
            this.task = task;
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            // Computes a whole percent in long before the cast: 500,000 of 2,000,000 bytes gives
            // 25. An unknown size of 0 or less reports 0.
            task.progress = fileSize > 0 ? (int) (downloadedSize * 100 / fileSize) : 0;
            // Listeners are iterated over a copy so one may unregister during its callback.
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onDownloadProgress(task.app, task.progress);
            }
        }

        @Override
        public void onSuccess(Void response) {
            task.state = STATE_DOWNLOADED;
            task.progress = 100;
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onDownloadFinished(task.app);
            }
        }

        @Override
        public void onError(NetroidError error) {
            // Progress keeps its last value on failure; a later startDownload begins again with a
            // new task.
            task.state = STATE_FAILED;
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onDownloadFailed(task.app);
            }
        }
    }
}
