/*
 * Opens the theme pager from the recommended list and checks what each page offers. The tests
 * cover applying and cancelling a theme, the DIY download into the editor, share-to-unlock for a
 * VIP theme, the info popup, deletion in mode 2, the upgrade dialog and cancelled or failed
 * downloads. openPager sets the activity field, and pager() and untouchable() read it, so every
 * test calls openPager first. page() moves the pager to an index and finds that page's view by its
 * ThemePackage tag. untouchable() reads the window flag that the apply flow holds while a download
 * blocks input.
 */
package com.yy.only.base.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.share.ShareDialog;
import com.yy.only.base.share.ThemeShareDialog;
import com.yy.only.base.utils.ThemeStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The theme pager opened from the recommended list (jobs P1-P9).
 */
@RunWith(RobolectricTestRunner.class)
public class FragThemePagerTest extends FragThemeTestSupport {
    private MainActivity activity;

    /**
     * Starts a fresh launcher, clicks the given row of the recommended list and returns the pager
     * that the click opened, with that row's index as its current page.
     */
    private ThemeViewPagerFragment openPager(int position) throws Exception {
        activity = start();
        click(find(activity.getSupportFragmentManager(), RecommendThemeListFragment.class), position);
        return pager();
    }

    /**
     * Returns null once the pager fragment has been removed, which several tests use to check that
     * the pager closed.
     */
    private ThemeViewPagerFragment pager() {
        return find(activity.getSupportFragmentManager(), ThemeViewPagerFragment.class);
    }

    /**
     * Setting the current item and idling lets the ViewPager create that page. The view is then
     * found by its tag, which is the ThemePackage at the same index of themePackages, and the
     * result is null if that page is not attached.
     */
    private static View page(ThemeViewPagerFragment pager, int index) {
        pager.viewPager.setCurrentItem(index);
        idle();
        return pager.viewPager.findViewWithTag(pager.themePackages.get(index));
    }

    /**
     * True while the activity window carries FLAG_NOT_TOUCHABLE, so the screen ignores touches.
     */
    private boolean untouchable() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private static int shown(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    /**
     * Page 0 is fully bound once its blur image has a drawable; it shows no VIP flag and no remove
     * button, while page 2 shows the VIP flag. Applying blocks touch and shows download progress
     * until t1001 becomes current. The result intent then carries the id and the applied flag, and
     * touch is restored.
     */
    @Test
    public void browseApplyAndCancelApply() throws Exception {
        final ThemeViewPagerFragment pager = openPager(0);
        final View page = page(pager, 0);
        waitFor(() -> ((android.widget.ImageView) page.findViewById(R.id.blur_image)).getDrawable() != null);
        assertEquals(View.VISIBLE, shown(page, R.id.btn_apply_center));
        assertEquals(View.INVISIBLE, shown(page, R.id.vip_flag));
        assertEquals(View.INVISIBLE, shown(page, R.id.remove_btn));
        assertEquals(View.VISIBLE, shown(page(pager, 2), R.id.vip_flag));

        page(pager, 0).findViewById(R.id.btn_apply_center).performClick();
        assertTrue(untouchable());
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.theme_download_progress).getVisibility());
        waitFor(() -> "t1001".equals(ThemeManager.getCurrentThemeId()));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t1001", result.getStringExtra("KEY_THEME_ID"));
        assertTrue(result.getBooleanExtra("KEY_THEME_APPLIED", false));
        assertFalse(untouchable());
        // 1.5 s of looper time lets the delayed button swap run, so the page then offers cancel
        // instead of apply. Cancelling resets the current theme to NO_THEME_ID and brings back the
        // apply button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, shown(page(pager, 0), R.id.btn_cancel_apply));
        assertEquals(View.INVISIBLE, shown(page(pager, 0), R.id.btn_apply_center));

        page(pager, 0).findViewById(R.id.btn_cancel_apply).performClick();
        assertEquals("NO_THEME_ID", ThemeManager.getCurrentThemeId());
        assertEquals(View.VISIBLE, shown(page(pager, 0), R.id.btn_apply_center));
    }

    /**
     * The DIY button on page 1 downloads that theme and then starts DiyActivity with its id, after
     * which the pager is gone. The lambda keeps the first non-null started intent in a one-slot
     * array, because a lambda may not assign a local variable.
     */
    @Test
    public void diyDownloadsThenOpensTheEditor() throws Exception {
        final ThemeViewPagerFragment pager = openPager(1);
        page(pager, 1).findViewById(R.id.btn_diy_left).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DiyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("t1002", started[0].getStringExtra("KEY_THEME_ID"));
        assertNull(pager());
    }

    /**
     * Before any unlock, sharing the locked VIP theme opens the plain ShareDialog, and dismissing
     * that dialog unlocks nothing. Calling onShareFinished(true) on it unlocks t1003. Share then
     * opens ThemeShareDialog, and once the adapter rebinds, the VIP flag is hidden.
     */
    @Test
    public void lockedVipThemeSharesToUnlockOnly() throws Exception {
        ThemeViewPagerFragment pager = openPager(2);
        page(pager, 2).findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        dialog.dismiss();
        assertFalse(ThemeStateManager.getInstance().isUnlocked("t1003"));
        assertEquals(View.VISIBLE, shown(page(pager, 2), R.id.vip_flag));

        ((ShareDialog) dialog).onShareFinished(true);
        page(pager, 2).findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeShareDialog);
        pager.pagerAdapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, shown(page(pager, 2), R.id.vip_flag));
    }

    /**
     * The info popup fills in author, title, a size ending in MB and, for this theme, the
     * typeface-needs-download text. A down and an up 50 ms apart at the same point of the large
     * thumbnail make a tap that closes the pager.
     */
    @Test
    public void infoPopupThenATapOnThePictureCloses() throws Exception {
        ThemeViewPagerFragment pager = openPager(0);
        page(pager, 0).findViewById(R.id.view_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("Ann", ((TextView) content.findViewById(R.id.author)).getText().toString());
        assertEquals("Blue Night", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.theme_size)).getText().toString().endsWith("MB"));
        assertEquals(activity.getString(R.string.need_download_typeface), ((TextView) content.findViewById(R.id.theme_typeface)).getText().toString());
        popup.dismiss();

        View picture = page(pager, 0).findViewById(R.id.large_thumbnail);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNull(pager());
    }

    /**
     * The second theme of the opened list is added to the DIY themes, and the activity is told
     * that those themes loaded, passing 0 and mode 2. In that mode the info button is gone and the
     * remove button shows. Confirming the AlertDialog's positive button deletes the only DIY theme
     * and closes the pager.
     */
    @Test
    public void deleteInMode2AsksAndRemoves() throws Exception {
        AccountHelper.getInstance().getDiyThemes().addTheme(openPager(0).themePackages.get(1));
        activity.onThemesLoaded(AccountHelper.getInstance().getDiyThemes().getThemes(), new ArrayList<ExtraView>(), 0, 2);
        idle();
        ThemeViewPagerFragment pager = pager();
        View page = page(pager, 0);
        assertEquals(View.VISIBLE, shown(page, R.id.remove_btn));
        assertEquals(View.GONE, shown(page, R.id.view_info));
        page.findViewById(R.id.remove_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AccountHelper.getInstance().getDiyThemes().getThemes().isEmpty());
        assertNull(pager());
    }

    /**
     * Applying page 3 shows a confirm/cancel dialog and leaves touch enabled. Cancel closes the
     * dialog, and after a second of looper time no file exists at t1004's package path, so nothing
     * was downloaded. Confirm instead opens the store's details page for this app's own package.
     */
    @Test
    public void newerPackageShowsTheUpgradeDialogInstead() throws Exception {
        ThemeViewPagerFragment pager = openPager(3);
        page(pager, 3).findViewById(R.id.btn_apply_center).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.confirm) != null);
        assertFalse(untouchable());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(ThemeManager.getInstance().getPackagePath("t1004")).exists());

        page(pager, 3).findViewById(R.id.btn_apply_center).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Back during a download cancels it with a toast, restores touch and keeps the pager open.
     * With the server stopped, applying page 0 fails. waitFor returns once touch is back, the
     * failure toast shows and no theme is current.
     */
    @Test
    public void backCancelsTheDownloadAndAFailedDownloadFreesTheScreen() throws Exception {
        ThemeViewPagerFragment pager = openPager(1);
        page(pager, 1).findViewById(R.id.btn_apply_center).performClick();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.already_cancel_download), ShadowToast.getTextOfLatestToast());
        assertFalse(untouchable());
        assertTrue(pager() != null);

        server.stop();
        page(pager, 0).findViewById(R.id.btn_apply_center).performClick();
        waitFor(() -> !untouchable());
        assertEquals(activity.getString(R.string.theme_download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("NO_THEME_ID", ThemeManager.getCurrentThemeId());
    }
}
