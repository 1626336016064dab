/*
 * Drives the launcher's Discovery tab, lock tab and "my" tab in Robolectric against the content
 * server that FragWallTestSupport starts before each test. Each test launches MainActivity on a
 * tab index, finds the fragment with the recursive find helper, then acts on its views or fields.
 * Between steps it pumps the main looper with idle or waitFor, so posted work and server responses
 * land before the asserts. State carries over inside a test through PrefStorage, AccountHelper and
 * the cache folders, which is why a freshly launched tab can read back an earlier choice.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.base.view.FadeInDrawable;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discovery (D1), the lock tab (L1-L3) and the "my" tab (L4), from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FragWallOtherTest extends FragWallTestSupport {

    @Test
    public void discoveryListsAppsAndTheButtonFollowsTheState() throws Exception {
        MainActivity activity = launch(3);
        final DiscoveryFragment discovery = find(activity, DiscoveryFragment.class);
        // The app list arrives from the server asynchronously, so the test polls until both
        // entries from the shipped data are loaded.
        waitFor(() -> discovery.apps.size() == 2);
        View row = discovery.adapter.getView(0, null, null);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        AppItemViewHolder holder = (AppItemViewHolder) row.getTag();
        // Entry i of this array is the label expected for button state i; states 0 and 4 both
        // expect the plain download label.
        int[] labels = {R.string.download, R.string.app_download_resume, R.string.app_install,
                R.string.app_download_pause, R.string.download, R.string.app_open};
        // One holder and one app are reused for every state, so only the state argument can change
        // the label.
        for (int state = 0; state < labels.length; state++) {
            holder.updateButtonState(discovery.apps.get(0), state);
            assertEquals(activity.getString(labels[state]), holder.actionButton.getText().toString());
        }
        // A download URL that points at a store details page is expected to open as a market: URI
        // carrying the same id, instead of being downloaded.
        AppModel play = new Gson().fromJson("{\"packageName\":\"org.p\",\"appDownloadUrl\":"
                + "\"https://play.google.com/store/apps/details?id=org.p\"}", AppModel.class);
        holder.handleAction(play, 0);
        assertEquals("market://details?id=org.p", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Each call launches a new activity on tab index 5, so anything read through it comes from
     * storage rather than from an earlier fragment instance.
     */
    private static LockSelectorFragment lockTab() {
        return find(launch(5), LockSelectorFragment.class);
    }

    /**
     * Fills the input of the most recently shown secret dialog and confirms it; the idle call lets
     * the click's posted work run before the caller asserts.
     */
    private static void enterSecret(String secret) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.lock_secret_input)).setText(secret);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void lockTypesSecretsAndSwitches() {
        LockSelectorFragment lock = lockTab();
        assertEquals(6, lock.lockTypes.size());
        assertTrue(lock.lockTypes.get(0).isCheck());
        GridView grid = (GridView) lock.getView().findViewById(R.id.lock_grid);
        // performItemClick with a null view needs only the position and id; position 1 becomes the
        // checked type.
        grid.performItemClick(null, 1, 1);
        assertTrue(lock.lockTypes.get(1).isCheck());
        // A second launch sees the same choice, which shows the selection was persisted and not
        // just held in the fragment.
        assertTrue(lockTab().lockTypes.get(1).isCheck());

        // Positions 3 and 5 open a secret dialog instead of switching at once, and the stored type
        // changes only after a secret is accepted.
        grid.performItemClick(null, 3, 3);
        enterSecret("1234");
        assertEquals(74, PrefStorage.getInt(LockSelectorFragment.KEY_LOCK_TYPE, 0));
        grid.performItemClick(null, 5, 5);
        // The wrong secret for position 5 shows a toast and leaves the stored value written for
        // position 3 untouched.
        enterSecret("0000");
        assertEquals("Wrong secret", ShadowToast.getTextOfLatestToast());
        assertEquals(74, PrefStorage.getInt(LockSelectorFragment.KEY_LOCK_TYPE, 0));

        // Counting toasts before the toggle isolates the single toast the fingerprint switch is
        // expected to raise.
        int toasts = ShadowToast.shownToastCount();
        lock.fingerprintSwitch.setChecked(true);
        // Turning fingerprint on is refused here: the switch reverts to off, exactly one toast
        // appears and the enabled flag stays false.
        assertFalse(lock.fingerprintSwitch.isChecked());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(FingerprintUtils.isEnabled());
        // The blur switch, unlike the fingerprint one, writes its state straight to preferences.
        lock.blurSwitch.setChecked(true);
        assertTrue(PrefStorage.getBoolean("PREFERENCE_KEY_BKG_BLUR", false));
    }

    @Test
    public void myTabListsOwnThemesAndSavedWallpapers() throws Exception {
        // Seeds one original theme and one favourite before launch so the "my" tab has something
        // to list.
        AccountHelper.getInstance().getOriginalThemes().addTheme(
                new Gson().fromJson("{\"themeID\":\"t9\",\"name\":\"Mine\"}", ThemePackageModel.class));
        // The favourite needs a wallpaper file at its cache path; createNewFile returns true only
        // when the file did not exist yet.
        File file = new File(CacheUtils.getWallpaperPath("s2"));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        AccountHelper.getInstance().getFavorites().add(new Gson().fromJson("{\"wallpaperId\":\"s2\"}", WallpaperModel.class));
        MainActivity activity = launch(4);
        MyOriginalThemesFragment themes = find(activity, MyOriginalThemesFragment.class);
        assertEquals("t9", themes.themes.get(0).getThemeID());
        ((GridView) themes.getView().findViewById(R.id.my_theme_grid)).performItemClick(null, 0, 0);
        idle();
        assertTrue(find(activity, ThemeViewPagerFragment.class).isAdded());
        activity.onBackPressed();
        idle();

        LocalWallpaperFragment local = find(activity, LocalWallpaperFragment.class);
        assertEquals("s2", local.wallpapers.get(0).getWallpaperId());
        local.gridView.performItemClick(null, 0, 0);
        idle();
        WallpaperViewPagerFragment pager = find(activity, WallpaperViewPagerFragment.class);
        // Pager pages are tagged with their model, so findViewWithTag returns the first
        // wallpaper's page and its remove button.
        pager.viewPager.findViewWithTag(pager.wallpapers.get(0)).findViewById(R.id.remove_btn).performClick();
        idle();
        // One removal drops the favourite, closes the pager and empties the local grid's list.
        assertFalse(AccountHelper.getInstance().getFavorites().contains("s2"));
        assertFalse(pager.isAdded());
        assertTrue(local.wallpapers.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedDiyThemeShowsItsThumbnailUnderMine() throws Exception {
        MainActivity activity = launch(4);
        // The action button starts DiyActivity; that intent is fed into a real DiyActivity so the
        // edit runs end to end.
        find(activity, MyOriginalThemesFragment.class).getView().findViewById(R.id.my_theme_action).performClick();
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        // Gives the editor one second of looper time for its delayed setup before the menu is
        // driven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        diy.getController().bringMainMenuBack();
        diy.findViewById(R.id.text_menu_item).performClick();
        // Answers the text editor's pending request with RESULT_OK and the text, as if it had been
        // typed.
        shadowOf(diy).receiveResult(shadowOf(diy).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_TEXT_LOCK_TEXT", "Mine"));
        diy.findViewById(R.id.btn_diy_finish).performClick();
        // The saved thumbnail is decoded from the theme's cache path so its pixels can be compared
        // later.
        Bitmap saved = BitmapFactory.decodeFile(CacheUtils.getThumbnailPath(diy.getThemeId()));

        // A new launch makes the "my" tab reload from storage, so the saved theme is expected at
        // position 0.
        MyOriginalThemesFragment themes = find(launch(4), MyOriginalThemesFragment.class);
        GridView grid = (GridView) themes.getView().findViewById(R.id.my_theme_grid);
        final ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Thumbnails load asynchronously; each poll advances the looper by 100 ms until a
        // FadeInDrawable has been set.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cell.getDrawable() instanceof FadeInDrawable;
        });
        // sameAs compares size, config and pixel data, so the grid must show exactly the saved
        // image.
        assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(saved));
    }
}
