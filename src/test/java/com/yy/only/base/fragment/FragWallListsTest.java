package com.yy.only.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.MainActivity;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.activity.WallpaperTypeActivity;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper tab and its lists (W1-W4), from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FragWallListsTest extends FragWallTestSupport {

    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString();
    }

    @Test
    public void tabsShowTheServersListsAndATapOpensThePager() throws Exception {
        MainActivity activity = launch();
        WallpaperFragment tab = find(activity, WallpaperFragment.class);
        TabLayout tabs = (TabLayout) tab.rootView.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Hot", tabTitle(tabs, 2));
        assertEquals("Ring", tabTitle(tabs, 3));

        final RecommendWallpaperListFragment recommend = (RecommendWallpaperListFragment) tab.getCurrentListFragment();
        waitFor(() -> !recommend.wallpapers.isEmpty());
        // the cells and the footer row (share, reload)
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
        ConfigManager.setServerUrl("http://127.0.0.1:1");
        MainActivity activity = launch();
        final RecommendWallpaperListFragment recommend = find(activity, RecommendWallpaperListFragment.class);
        waitFor(() -> recommend.retryLayout.getVisibility() == View.VISIBLE);
        assertTrue(recommend.wallpapers.isEmpty());

        ConfigManager.setServerUrl(server.getUrl());
        recommend.retryLayout.findViewById(R.id.retry_button).performClick();
        waitFor(() -> !recommend.wallpapers.isEmpty());
        assertEquals(View.GONE, recommend.retryLayout.getVisibility());
    }

    @Test
    public void topListLoadsTheNextPageAtTheEnd() throws Exception {
        MainActivity activity = launch();
        final TopWallpaperListFragment top = find(activity, TopWallpaperListFragment.class);
        waitFor(() -> top.wallpapers.size() == 24);
        assertTrue(top.total > 24);
        top.gridView.setSelection(top.gridView.getCount() - 1);
        waitFor(() -> top.wallpapers.size() == top.total);
    }

    @Test
    public void categoryOpensItsCatalogAndPickerModeReturnsAPath() throws Exception {
        MainActivity activity = launch();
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
        assertEquals(serverWallpapers().stream().filter(w -> "1".equals(w.get("catalogId").getAsString())).count(), list.total);
        list.gridView.performItemClick(null, 0, 0);
        waitFor(() -> catalog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(catalog).getResultCode());
        assertTrue(new File(shadowOf(catalog).getResultIntent().getStringExtra("EXTRA_OUT_WALLPAPER_PATH")).isFile());
    }

    /** An ad row after every nine wallpapers: the ad, then two fillers; cells after it shift by three. */
    @Test
    public void adRowsInTheGrid() {
        MainActivity activity = launch();
        TopWallpaperListFragment top = find(activity, TopWallpaperListFragment.class);
        top.wallpapers.clear();
        for (int i = 0; i < 12; i++) {
            top.wallpapers.add(new Gson().fromJson("{\"wallpaperId\":\"x" + i + "\",\"middleUrl\":\"u" + i + "\"}", WallpaperModel.class));
        }
        final View adView = new View(activity);
        top.extraViews.add(new ExtraView() {
            public View getView() { return adView; }
            public void show() { }
            public void destroy() { }
            public void setLayoutSize(int width, int height) { }
            public void refresh() { }
        });
        WallpaperListAdapter adapter = new WallpaperListAdapter(top);
        assertEquals(15, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(8));
        assertEquals(1, adapter.getItemViewType(9));
        assertEquals(2, adapter.getItemViewType(11));
        View ad = adapter.getView(9, null, top.gridView);
        assertEquals(ad, adView.getParent());
        View cell = adapter.getView(12, null, top.gridView);
        assertEquals("u9", ((ListItemHolder) cell.getTag()).text);
    }
}
