/*
 * Drives the launcher's theme screens under Robolectric against the local ContentServer started by
 * the base class. It checks the tab set, paging through a failed and then retried load, the retry
 * view of an empty list, and category lists that show cached data before server data. Each test
 * starts a fresh MainActivity with start() and looks fragments up with find(). It then steps the
 * main looper with waitFor or idle until the asynchronous loads behind each assertion have landed.
 * A failure is forced by stopping the server, and restartServer brings it back and points the
 * config at it again.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.yy.only.base.R;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.activity.ThemeTypeActivity;
import com.yy.only.base.storage.PrefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Theme lists from the launcher (jobs T1-T5).
 */
@RunWith(RobolectricTestRunner.class)
public class FragThemeListsTest extends FragThemeTestSupport {

    /**
     * With default prefs the theme tab has four tabs, with specific list types at items 0 and 2.
     * Asking the adapter twice for item 3 returns the same instance. With the ring switch pref
     * off, a newly started activity builds one tab fewer, leaving three.
     */
    @Test
    public void themeTabsFollowTheRingSwitch() {
        ThemeFragment tabs = find(start().getSupportFragmentManager(), ThemeFragment.class);
        assertEquals(4, ((TabLayout) tabs.rootView.findViewById(R.id.tabs)).getTabCount());
        assertTrue(tabs.pagerAdapter.getItem(0) instanceof RecommendThemeListFragment);
        assertTrue(tabs.pagerAdapter.getItem(2) instanceof TopThemeListFragment);
        assertSame(tabs.pagerAdapter.getItem(3), tabs.pagerAdapter.getItem(3));

        // The pref is written before the second start() so that the new ThemeFragment reads it
        // while building its tabs.
        PrefStorage.putBoolean("PREFS_KEY_RING_SWITCH", false);
        tabs = find(start().getSupportFragmentManager(), ThemeFragment.class);
        assertEquals(3, ((TabLayout) tabs.rootView.findViewById(R.id.tabs)).getTabCount());
    }

    /**
     * The first page must hold exactly PAGE_SIZE themes. After the server is stopped, the test
     * reports a scroll whose visible range reaches the adapter's end (first 0, visible count equal
     * to total count), which asks for the next page, and that load fails. The adapter then has one
     * extra row, the footer, whose view at index themes.size() is clicked to retry once the server
     * is back.
     */
    @Test
    public void recommendedThemesPageRetryAndOpenThePager() throws Exception {
        MainActivity activity = start();
        final RecommendThemeListFragment list = find(activity.getSupportFragmentManager(), RecommendThemeListFragment.class);
        cell(list, 0);
        assertEquals(BaseThemeListFragment.PAGE_SIZE, list.themes.size());
        assertEquals("t1001", list.themes.get(0).getThemeID());

        server.stop();
        list.onScroll(list.listView, 0, list.adapter.getCount(), list.adapter.getCount());
        waitFor(() -> list.failed);
        assertTrue(list.showFooter);
        assertEquals(list.themes.size() + 1, list.adapter.getCount());
        restartServer();
        list.adapter.getView(list.themes.size(), null, list.listView).performClick();
        waitFor(() -> !list.loading && !list.failed);
        // The retry leaves the list at PAGE_SIZE entries. A further end-of-list scroll is needed
        // to load the rest, until themes.size() reaches total.
        assertEquals(BaseThemeListFragment.PAGE_SIZE, list.themes.size());
        list.onScroll(list.listView, 0, list.adapter.getCount(), list.adapter.getCount());
        waitFor(() -> !list.loading && list.themes.size() == list.total);

        // Clicking row 2 opens the pager with the whole loaded list and the clicked index as its
        // current position.
        click(list, 2);
        ThemeViewPagerFragment pager = find(activity.getSupportFragmentManager(), ThemeViewPagerFragment.class);
        assertEquals(list.themes.size(), pager.themePackages.size());
        assertEquals(2, pager.getCurrentPosition());
    }

    /**
     * The server is down before the first load, so the list is empty and the retry layout shows (0
     * is View.VISIBLE). After the retry button, the first cell appears and the layout is hidden (8
     * is View.GONE). The first entry of this list differs from the recommended list's.
     */
    @Test
    public void emptyListWithServerDownShowsRetry() throws Exception {
        server.stop();
        final TopThemeListFragment list = find(start().getSupportFragmentManager(), TopThemeListFragment.class);
        waitFor(() -> list.failed);
        assertEquals(0, list.retryLayout.getVisibility());
        restartServer();
        list.retryLayout.findViewById(R.id.retry_button).performClick();
        cell(list, 0);
        assertEquals(8, list.retryLayout.getVisibility());
        assertEquals("t1002", list.themes.get(0).getThemeID());
    }

    /**
     * A one-entry category JSON is written to prefs and the server is stopped, so the first
     * fragment can only show the cached entry. idleFor advances the looper clock two seconds so
     * that delayed posts run. After the restart, a second activity loads three categories and
     * writes them back under the same key.
     */
    @Test
    public void categoriesShowTheCacheThenTheServerAndOpenTheirThemes() throws Exception {
        PrefStorage.putString("HISTORY_THEME_TYPE_LIST", "[{\"typeName\":\"Cached\",\"typeCode\":\"9\",\"typeIconUrl\":\"\",\"visible\":true}]");
        server.stop();
        ThemeTypeListFragment cached = find(start().getSupportFragmentManager(), ThemeTypeListFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Cached", cached.themeTypes.get(0).getTypeName());
        assertEquals(1, cached.adapter.getCount());
        restartServer();
        MainActivity activity = start();
        final ThemeTypeListFragment types = find(activity.getSupportFragmentManager(), ThemeTypeListFragment.class);
        waitFor(() -> types.themeTypes.size() == 3);
        assertTrue(PrefStorage.getString("HISTORY_THEME_TYPE_LIST", "").contains("Nature"));

        // onItemClick is called directly with null views and position 0. The intent it starts is
        // used to build ThemeTypeActivity, whose grid list must load every theme of that category.
        types.onItemClick(null, null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeTypeActivity.class.getName(), intent.getComponent().getClassName());
        ThemeTypeActivity category = Robolectric.buildActivity(ThemeTypeActivity.class, intent).setup().get();
        idle();
        final DefaultThemeGridListFragment list = find(category.getSupportFragmentManager(), DefaultThemeGridListFragment.class);
        cell(list, 0);
        assertEquals("t1001", list.themes.get(0).getThemeID());
        assertEquals(list.themes.size(), list.total);

        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).select();
        idle();
        // After the main tab switch has idled, page 1 of CategoryFragment's pager brings up the
        // recent-hot list, which is led by t1003.
        find(activity.getSupportFragmentManager(), CategoryFragment.class).viewPager.setCurrentItem(1);
        idle();
        RecentHotThemeListFragment hot = find(activity.getSupportFragmentManager(), RecentHotThemeListFragment.class);
        cell(hot, 0);
        assertEquals("t1003", hot.themes.get(0).getThemeID());
    }
}
