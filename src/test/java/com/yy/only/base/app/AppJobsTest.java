/*
 * Runs three app-level jobs under Robolectric. The first is an app download through
 * AppDownloadManager, served over HTTP by a ContentServer rooted in a temporary folder. The second
 * is ShareDialog's share-to-unlock flow for a VIP theme, read back through ThemeStateManager. The
 * third is the screen-off broadcast that asks for the lock screen. Background work is awaited by
 * polling in waitFor, which idles the main looper on each turn so that anything posted there can
 * run.
 */
package com.yy.only.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.share.ShareDialog;
import com.yy.only.base.utils.ThemeStateManager;
import com.yy.only.diy.model.ThemePackageModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App downloads from the content server stand-in; VIP share-to-unlock; the lock screen request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Calls the condition every 10 ms for up to 20 seconds and fails with "timed out" after that.
     * Idling the main looper before each sleep lets main-thread callbacks run before the next
     * check.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds an AppModel by parsing JSON through Gson, setting only packageName and
     * appDownloadUrl. pkg and url are spliced into the JSON text as they are, so they must contain
     * no quotes or backslashes.
     */
    private static AppModel app(String pkg, String url) {
        return new Gson().fromJson("{\"packageName\":\"" + pkg + "\",\"appDownloadUrl\":\"" + url + "\"}", AppModel.class);
    }

    @Test
    public void appDownloadGoesThroughItsStates() throws Exception {
        // The file sits at data/files/apps under the temporary folder. The server root is three
        // parents up, so the file's URL path is /files/apps/big.apk. 8 << 20 is 8,388,608 zero
        // bytes.
        File apk = new File(folder.newFolder("data", "files", "apps"), "big.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[8 << 20]);
        }
        ContentServer server = new ContentServer(apk.getParentFile().getParentFile().getParentFile(), 0).start();
        try {
            final AppDownloadManager manager = AppDownloadManager.getInstance();
            final AppModel app = app("org.example.big", server.getUrl() + "/files/apps/big.apk");
            // The state reads 0 before any download, 3 right after startDownload and 1 after
            // pauseDownload. A second startDownload continues until the state reads 2, and the
            // progress is then 100.
            assertEquals(0, manager.getState(app));
            manager.startDownload(app);
            assertEquals(3, manager.getState(app));
            manager.pauseDownload(app);
            assertEquals(1, manager.getState(app));
            manager.startDownload(app);
            waitFor(() -> manager.getState(app) == 2);
            assertEquals(100, manager.getProgress(app));
            // gone.apk does not exist under the server root, so this download has to end with
            // state 4.
            final AppModel gone = app("org.example.gone", server.getUrl() + "/files/apps/gone.apk");
            manager.startDownload(gone);
            waitFor(() -> manager.getState(gone) == 4);

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // FileProvider keeps a static sCache of path settings per authority. Clearing it
            // through reflection makes install build them again for this test's application.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            manager.install(activity, app);
            // The install intent is started through the application context. It must carry the APK
            // MIME type and a content URI under the com.yy.only.fileprovider authority.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.yy.only.fileprovider", install.getData().getAuthority());

            // Registering a package of the same name in the shadow PackageManager changes the
            // downloaded app's state to 5.
            PackageInfo installed = new PackageInfo();
            installed.packageName = "org.example.big";
            shadowOf(activity.getPackageManager()).installPackage(installed);
            assertEquals(5, manager.getState(app));
        } finally {
            server.stop();
        }
    }

    @Test
    public void vipThemeUnlocksOnlyWhenItsShareCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemePackageModel theme = new ThemePackageModel();
        theme.setThemeID("vip1");
        // A dialog closed through its cancel button is followed by a second dialog that goes
        // through the share button; neither step alone unlocks the theme.
        ShareDialog cancelled = new ShareDialog(activity, theme);
        cancelled.showDialog();
        cancelled.findViewById(R.id.app_share_cancel).performClick();
        ShareDialog dialog = new ShareDialog(activity, theme);
        dialog.showDialog();
        dialog.findViewById(R.id.app_share_button).performClick();
        // Sharing starts a chooser, and the theme is still locked after idling. Only firing the
        // chooser's result IntentSender, with EXTRA_CHOSEN_COMPONENT naming a target, unlocks vip1
        // and closes the dialog.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ThemeStateManager.getInstance().isUnlocked("vip1"));
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        picked.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.chat", "org.example.chat.Share")), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ThemeStateManager.getInstance().isUnlocked("vip1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenOffAsksForTheLockScreenOnlyWithAThemeApplied() {
        // The first screen-off broadcast comes before any theme id is set, and the second comes
        // after t1 is set. Counting every recorded broadcast must therefore find exactly one
        // ACTION_SHOW_LOCKSCREEN.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ThemeManager.setCurrentThemeId("t1");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        int shows = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            shows += BaseApplication.ACTION_SHOW_LOCKSCREEN.equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(1, shows);
    }
}
