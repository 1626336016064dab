/*
 * Robolectric tests of MainActivity: the six tabs and switching between them, a wallpaper pager
 * fragment opened over the tabs and closed by back, and two lock-screen broadcasts. start builds
 * the activity and idles the main looper; openPager feeds one Gson-built wallpaper into
 * onWallpaperPicked and returns the fragment left in the activity's attached field. The tests read
 * the package-visible fields viewPager and attached directly, and unlike the other activity tests
 * start no content server.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.fragment.LockSelectorFragment;
import com.yy.only.base.fragment.WallpaperFragment;
import com.yy.only.base.fragment.WallpaperViewPagerFragment;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A fragment counts only if it is of the given type, resumed, and its view is shown; being
     * added or kept by the pager is not enough, so the tab checks see the page actually on screen.
     */
    private static boolean shown(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    private static WallpaperViewPagerFragment openPager(MainActivity activity) {
        // The JSON sets only wallpaperId and largeUrl, so middleUrl and the extra info stay null.
        WallpaperModel wallpaper = new Gson().fromJson("{\"wallpaperId\":\"w1\",\"largeUrl\":\"http://127.0.0.1:1/w1.jpg\"}", WallpaperModel.class);
        activity.onWallpaperPicked(Collections.singletonList(wallpaper), new ArrayList<ExtraView>(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on onWallpaperPicked having left a WallpaperViewPagerFragment in
        // attached once the looper has run.
        return (WallpaperViewPagerFragment) activity.attached;
    }

    @Test
    public void showsSixTabsAndSwitches() {
        MainActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        // Tab 1 is wallpaper and tab 5, the last of six, is lock; the indices selected below
        // follow the same order.
        assertEquals(6, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_wallpaper), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.tab_lock), tabs.getTabAt(5).getText().toString());

        // Selecting a tab must move the view pager to the same index once the looper has run.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(shown(activity, WallpaperFragment.class));

        tabs.getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertTrue(shown(activity, LockSelectorFragment.class));
    }

    @Test
    public void wallpaperPagerOpensOverTheTabsAndBackClosesIt() {
        MainActivity activity = start();
        WallpaperViewPagerFragment pager = openPager(activity);
        // An added fragment's id is its container id, so this checks the pager sits in
        // root_container rather than in a tab page.
        assertEquals(R.id.root_container, pager.getId());

        // The first back only removes the pager and clears attached while the activity stays open;
        // the second back, with nothing attached, finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pager.isAdded());
        assertNull(activity.attached);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenBroadcastsReachTheActivity() {
        MainActivity activity = start();
        WallpaperViewPagerFragment pager = openPager(activity);

        // The show-lockscreen broadcast must start an activity from the application context while
        // leaving the pager in place.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.yy.only.ACTION_SHOW_LOCKSCREEN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(pager.isAdded());

        // The finish request removes the pager and clears attached, but does not finish
        // MainActivity while its window lacks FLAG_SHOW_WHEN_LOCKED.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pager.isAdded());
        assertNull(activity.attached);
        assertFalse(activity.isFinishing());

        // With FLAG_SHOW_WHEN_LOCKED added, the same broadcast finishes the activity itself.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
