/*
 * Drives the launcher's wallpaper tab and the wallpaper search screen against the server set up by
 * FragWallTestSupport. It checks the tab's lists and footer, a retry after a failed load, paging
 * at the end of the top list, a category opened in picker mode, tag and keyword search, and the
 * random tag pick. The tests rely on launch(), find() on an activity, waitFor and idle from that
 * base class to reach fragments and wait for loads. A load failure is forced by pointing
 * ConfigManager at another URL rather than stopping the server.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.activity.WallpaperTypeActivity;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.WallpaperTagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper tab and its lists (W1-W4) from the launcher, and wallpaper search (S1).
 */
@RunWith(RobolectricTestRunner.class)
public class FragWallListsTest extends FragWallTestSupport {

    /**
     * The recommended grid's adapter has one item more than there are wallpapers, and that last
     * view holds the share footer. The tab has no current list fragment on page 1, and on page 2
     * it is a TopWallpaperListFragment. Tapping item 2 opens the pager at index 2 on the same
     * wallpaper, and the search icon starts WallpaperSearchActivity.
     */
    @Test
    public void tabsShowTheServersListsAndATapOpensThePager() throws Exception {
        MainActivity activity = launch();
        WallpaperFragment tab = find(activity, WallpaperFragment.class);
        TabLayout tabs = (TabLayout) tab.rootView.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());

        final RecommendWallpaperListFragment recommend = (RecommendWallpaperListFragment) tab.getCurrentListFragment();
        waitFor(() -> !recommend.wallpapers.isEmpty());
        int count = recommend.gridView.getAdapter().getCount();
        assertEquals(recommend.wallpapers.size() + 1, count);
        View footer = recommend.gridView.getAdapter().getView(count - 1, null, recommend.gridView);
        assertNotNull(footer.findViewById(R.id.footer_share));

        tab.viewPager.setCurrentItem(1);
        assertNull(tab.getCurrentListFragment());
        tab.viewPager.setCurrentItem(2);
        assertTrue(tab.getCurrentListFragment() instanceof TopWallpaperListFragment);

        tab.viewPager.setCurrentItem(0);
        recommend.gridView.performItemClick(null, 2, 2);
        idle();
        WallpaperViewPagerFragment pager = find(activity, WallpaperViewPagerFragment.class);
        assertEquals(2, pager.getCurrentPosition());
        assertEquals(recommend.wallpapers.get(2).getWallpaperId(), pager.wallpapers.get(2).getWallpaperId());

        tab.rootView.findViewById(R.id.wallpaper_search).performClick();
        assertEquals(WallpaperSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryAfterAFailedLoad() throws Exception {
        // The first load goes to a URL it cannot reach, so the retry layout shows and there are no
        // wallpapers. After the server's URL is restored, clicking the layout loads the list and
        // hides the layout.
        ConfigManager.setServerUrl("http://127.0.0.1:1");
        MainActivity activity = launch();
        final RecommendWallpaperListFragment recommend = find(activity, RecommendWallpaperListFragment.class);
        waitFor(() -> recommend.retryLayout.getVisibility() == View.VISIBLE);
        assertTrue(recommend.wallpapers.isEmpty());

        ConfigManager.setServerUrl(server.getUrl());
        recommend.retryLayout.performClick();
        waitFor(() -> !recommend.wallpapers.isEmpty());
        assertEquals(View.GONE, recommend.retryLayout.getVisibility());
    }

    /**
     * The first page of the top list holds 24 wallpapers out of a larger total. Selecting the
     * grid's last item reaches the end, which keeps loading pages until all total entries are
     * present.
     */
    @Test
    public void topListLoadsTheNextPageAtTheEnd() throws Exception {
        MainActivity activity = launch();
        final TopWallpaperListFragment top = find(activity, TopWallpaperListFragment.class);
        waitFor(() -> top.wallpapers.size() == 24);
        assertTrue(top.total > 24);
        top.gridView.setSelection(top.gridView.getCount() - 1);
        waitFor(() -> top.wallpapers.size() == top.total);
    }

    /**
     * Waits for the top list's total first, so that it can later be compared with the category's
     * smaller total. Tapping the first category starts WallpaperTypeActivity with catalog id "1"
     * and from-flag 1. The test sets the flag to 2 before building the activity, and then tapping
     * a wallpaper finishes it with RESULT_OK and a path to an existing file.
     */
    @Test
    public void categoryOpensItsCatalogAndPickerModeReturnsAPath() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> find(activity, TopWallpaperListFragment.class).total > 0);
        final WallpaperTypeListFragment types = find(activity, WallpaperTypeListFragment.class);
        waitFor(() -> types.types.size() == 3);
        assertTrue(PrefStorage.getString("HISTORY_WALLPAPER_TYPE_LIST", "").contains("Water"));
        GridView grid = (GridView) types.getView().findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperTypeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("EXTRA_KEY_CATALOG_ID"));
        assertEquals(1, open.getIntExtra("EXTRA_KEY_FROM_FLAG", 0));

        open.putExtra("EXTRA_KEY_FROM_FLAG", 2);
        WallpaperTypeActivity catalog = Robolectric.buildActivity(WallpaperTypeActivity.class, open).setup().get();
        final CategoryWallpaperListFragment list = find(catalog, CategoryWallpaperListFragment.class);
        waitFor(() -> !list.wallpapers.isEmpty());
        assertTrue(list.total < find(activity, TopWallpaperListFragment.class).total);
        list.gridView.performItemClick(null, 0, 0);
        waitFor(() -> catalog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(catalog).getResultCode());
        assertTrue(new File(shadowOf(catalog).getResultIntent().getStringExtra("EXTRA_OUT_WALLPAPER_PATH")).isFile());
    }

    @Test
    public void tagThenKeywordWithoutMatch() throws Exception {
        final WallpaperSearchActivity activity = Robolectric.buildActivity(WallpaperSearchActivity.class).setup().get();
        final WallpaperSearchWithDefaultTagFragment tags = find(activity, WallpaperSearchWithDefaultTagFragment.class);
        waitFor(() -> tags.tagGridView.getAdapter() != null && tags.tagGridView.getAdapter().getCount() == 4);
        // Scans the adapter for the tag named blue rather than relying on its position. Tapping it
        // fills the search box with the tag and shows results led by w2001.
        int blue = 0;
        while (!"blue".equals(tags.adapter.getTagModel(blue).getTagName())) {
            blue++;
        }
        tags.tagGridView.performItemClick(null, blue, blue);
        EditText box = (EditText) activity.findViewById(R.id.search_content_view);
        assertEquals("blue", box.getText().toString());
        idle();
        final WallpaperSearchWithResultFragment result = find(activity, WallpaperSearchWithResultFragment.class);
        waitFor(() -> !result.wallpapers.isEmpty());
        assertEquals("w2001", result.wallpapers.get(0).getWallpaperId());

        // Pressing search after clearing the box leaves the current result fragment in place.
        activity.findViewById(R.id.iv_search_content_clear).performClick();
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.search_btn).performClick();
        idle();
        assertTrue(result.isAdded());

        // A keyword with no match brings up the no-result fragment, which still fills its own
        // wallpaper list.
        box.setText("zzz");
        activity.findViewById(R.id.search_btn).performClick();
        idle();
        waitFor(() -> find(activity, WallpaperSearchWithNoResultFragment.class) != null
                && !find(activity, WallpaperSearchWithNoResultFragment.class).wallpapers.isEmpty());
    }

    /**
     * Fifty tags with ids 0 to 49 are built through Gson. Across twenty picks of ten tags each,
     * some id of 10 or more must appear, so the pick reaches beyond the first ten entries of the
     * list.
     */
    @Test
    public void randomTagsComeFromTheWholeList() {
        ArrayList<WallpaperTagModel> list = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            list.add(new Gson().fromJson("{\"tagId\":" + i + "}", WallpaperTagModel.class));
        }
        int highest = 0;
        for (int run = 0; run < 20; run++) {
            for (WallpaperTagModel tag : new WallpaperSearchWithDefaultTagFragment().pickRandomTags(list, 10)) {
                highest = Math.max(highest, tag.getTagId());
            }
        }
        assertTrue(highest >= 10);
    }
}
