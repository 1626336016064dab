/*
 * Exercises the wallpaper pager opened from the recommend list: applying to the lock screen and
 * the desktop, cancelling, the editor, sharing, the info popup and tap-to-close. Each test starts
 * with openFromList, which launches MainActivity, waits for the list to load from the server and
 * taps the first item. Later helpers reach page views through the current page's model tag.
 * WallpaperManager is shadowed by DesktopWallpaper, so a desktop apply only records the bitmap.
 * The activity field keeps the launched activity for the asserts, including the window flags that
 * tell whether input is blocked.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.share.WallpaperShareDialog;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper pager (V1-V8), opened by a tap in the recommend list of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FragWallPagerTest.DesktopWallpaper.class)
public class FragWallPagerTest extends FragWallTestSupport {
    /**
     * Replaces WallpaperManager.setBitmap for every test in this class; the bitmap is kept in a
     * static field so a test can read it after a click without holding a reference to the shadow.
     */
    @Implements(WallpaperManager.class)
    public static class DesktopWallpaper {
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap set, Rect crop, boolean allowBackup, int which) {
            // Records the bitmap and returns 1 as the result, in place of the real call.
            bitmap = set;
            return 1;
        }
    }

    private MainActivity activity;

    private WallpaperViewPagerFragment openFromList() throws Exception {
        activity = launch();
        final RecommendWallpaperListFragment recommend = find(activity, RecommendWallpaperListFragment.class);
        waitFor(() -> !recommend.wallpapers.isEmpty());
        recommend.gridView.performItemClick(null, 0, 0);
        idle();
        return find(activity, WallpaperViewPagerFragment.class);
    }

    /**
     * Uses the current position, not 0, so buttons are taken from the page being shown.
     */
    private static View button(WallpaperViewPagerFragment pager, int id) {
        return pager.viewPager.findViewWithTag(pager.wallpapers.get(pager.getCurrentPosition())).findViewById(id);
    }

    /**
     * Polls until a dialog is showing, then returns the first child of its content frame, whose
     * children are the menu entries.
     */
    private static ViewGroup applyMenuItems() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so this returns true only while that bit
     * is clear.
     */
    private boolean touchable() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void applyToLockAndDesktopThenCancel() throws Exception {
        WallpaperViewPagerFragment pager = openFromList();
        String id = pager.wallpapers.get(0).getWallpaperId();
        button(pager, R.id.btn_apply_center).performClick();
        // Applying blocks input for as long as the menu is up.
        assertFalse(touchable());
        ViewGroup items = applyMenuItems();
        // The menu has exactly two entries; entry 1 is the one that also sets the desktop bitmap
        // checked below.
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();

        // Once the choice is made, input is allowed again and the wallpaper is current, saved to
        // the lock path, in favourites and in the result intent.
        assertTrue(touchable());
        assertEquals(id, ThemeManager.getCurrentWallpaperId());
        assertTrue(new File(LockWallpaperManager.getWallpaperPath()).isFile());
        assertTrue(AccountHelper.getInstance().getFavorites().contains(id));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(id, result.getStringExtra("KEY_WALLPAPER_ID"));
        assertNotNull(DesktopWallpaper.bitmap);

        // The cancel button appears only after a delay; two seconds of looper time bring it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, button(pager, R.id.btn_cancel_apply).getVisibility());
        button(pager, R.id.btn_cancel_apply).performClick();
        // Cancelling resets the current wallpaper id to the NO_THEME_ID marker.
        assertEquals("NO_THEME_ID", ThemeManager.getCurrentWallpaperId());
    }

    /**
     * Renders the lock screen started by the given intent into a 480 by 800 bitmap and returns its
     * centre pixel (240, 400) as the colour to compare.
     */
    private static int lockScreenCenter(Intent show) {
        View root = Robolectric.buildActivity(LockScreenActivity.class, show).setup().get().getWindow().getDecorView();
        // Sizing is done by hand so that draw runs with fixed bounds of 480 by 800.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot.getPixel(240, 400);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockWallpaperShowsOnTheLockScreenUntilCancelled() throws Exception {
        WallpaperViewPagerFragment pager = openFromList();
        button(pager, R.id.btn_apply_center).performClick();
        applyMenuItems().getChildAt(0).performClick();
        // Colour of the saved file's top-left pixel, which is expected again at the lock screen's
        // centre.
        int color = BitmapFactory.decodeFile(LockWallpaperManager.getWallpaperPath()).getPixel(0, 0);

        // A screen-off broadcast brings up LockScreenActivity; idle delivers it before the started
        // intent is read.
        activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(color, lockScreenCenter(show));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button(pager, R.id.btn_cancel_apply).performClick();
        // After cancelling, the same intent renders a black centre instead of the wallpaper
        // colour.
        assertEquals(Color.BLACK, lockScreenCenter(show));

        String id = pager.wallpapers.get(pager.getCurrentPosition()).getWallpaperId();
        // Overwrites the cached file with three bytes that are not an image, then applies again;
        // the test only waits for input to be unblocked, so a failed apply must not leave the
        // window locked.
        Files.write(new File(CacheUtils.getWallpaperPath(id)).toPath(), new byte[] {1, 2, 3});
        button(pager, R.id.btn_apply_center).performClick();
        waitFor(this::touchable);
    }

    @Test
    public void diyShareInfoAndTapToClose() throws Exception {
        WallpaperViewPagerFragment pager = openFromList();
        WallpaperModel model = pager.wallpapers.get(0);
        button(pager, R.id.btn_diy_left).performClick();
        // The editor is started asynchronously; peekNextStartedActivity is used for polling
        // because it does not consume the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent diy = shadowOf(activity).getNextStartedActivity();
        // The editor intent carries the mode extra checked here and the cache path of this
        // wallpaper, and input stays enabled because no menu is shown.
        assertEquals(9, diy.getIntExtra("KEY_MODE", 0));
        assertEquals(CacheUtils.getWallpaperPath(model.getWallpaperId()), diy.getStringExtra("KEY_WALLPAPER_PATH"));
        assertTrue(touchable());

        button(pager, R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WallpaperShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        button(pager, R.id.view_info).performClick();
        // The info popup is read back through the application shadow's latest popup window.
        PopupWindow info = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals(model.getWallpaperExtraInfo().author,
                ((TextView) info.getContentView().findViewById(R.id.author)).getText().toString());

        // A tap on the page itself closes the pager.
        pager.viewPager.findViewWithTag(model).performClick();
        idle();
        assertFalse(pager.isAdded());
    }
}
