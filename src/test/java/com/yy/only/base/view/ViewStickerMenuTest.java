/*
 * Drives the sticker menus and the pro colour/size menu under Robolectric against a local
 * ContentServer, started once for the class and serving files from stubs/server-data. The
 * server-backed tests point ConfigManager at the server and clear the StickyTypes singleton by
 * reflection, so the types are fetched afresh. They then poll with waitUntil, which also idles the
 * main looper so callbacks posted from worker threads run. The static helpers resetSingleton and
 * waitUntil are also used by the other view tests in this package.
 */
package com.yy.only.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ProMenuListener;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.StickyTypes;
import com.yy.only.diy.model.StickyModel;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ViewStickerMenuTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The two server tests share this one server; stopServer shuts it down after every test in
        // the class has run.
        server = new ContentServer(new File("stubs/server-data"), 0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Clears the static field named instance so that the next getInstance builds a new object. It
     * throws if the class has no such field, and Field.set with a null target fails on a
     * non-static field.
     */
    static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Polls up to 500 times. Each round sleeps 10 ms of real time for worker threads, then
     * advances the main looper by 50 ms, so it gives up after roughly 5 s. The final check runs
     * the condition once more and fails the test if it is still false.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    /**
     * Depth-first, with the view itself checked first. It returns the first match in child order,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void stickerMenuShowsTypeTabsAndTapDeliversTheSticker() throws Exception {
        ConfigManager.setServerUrl(server.getUrl());
        // Clearing the singleton makes StickyTypes load from this test's server instead of keeping
        // state from another test.
        resetSingleton(StickyTypes.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StickyTypes types = StickyTypes.getInstance();
        waitUntil(() -> !types.getTypes().isEmpty());

        final List<Object[]> picked = new ArrayList<Object[]>();
        TabMenuView menu = new TabMenuView();
        // A single tab type must yield exactly one tab spec, tagged 1, with no spec tagged 2.
        menu.setTabTypes(new String[]{"Labels"});
        menu.setCallback((bitmap, canChangeColor) -> picked.add(new Object[]{bitmap, canChangeColor}));
        TabHost tabHost = (TabHost) menu.createView(activity);
        // The current tab's content is made the activity content so it is attached and laid out,
        // and idle then runs the posted work.
        activity.setContentView(tabHost.getCurrentView());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(tabHost).getSpecByTag("1"));
        assertNull(shadowOf(tabHost).getSpecByTag("2"));

        final StickyTypeViewPager pager = find(tabHost.getCurrentView(), StickyTypeViewPager.class);
        // The first pager must show the server's first type, titled Shapes, with two stickers in
        // its grid.
        assertEquals("Shapes", pager.stickyTypeModel.getTitle());
        final GridView grid = find(pager, GridView.class);
        assertEquals(2, grid.getAdapter().getCount());
        // Waits until the image for the cell about to be clicked is available, so the click has a
        // bitmap to deliver.
        waitUntil(() -> pager.getImageLoader().getImagePath(1, 1) != null);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(1, picked.size());
        assertTrue(((Bitmap) picked.get(0)[0]).getWidth() > 0);
        // The callback must receive a decoded, non-empty bitmap and a canChangeColor flag of true.
        assertEquals(true, picked.get(0)[1]);
    }

    @Test
    public void editorsFirstStickerMenuHasTheServersTypesAndAddsTheTappedSticker() throws Exception {
        ConfigManager.setServerUrl(server.getUrl());
        resetSingleton(StickyTypes.class);
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class, new Intent()).setup().get();
        // The stored types JSON shows that the editor has finished fetching the sticker types from
        // the server.
        waitUntil(() -> !PrefStorage.getString("PREFS_KEY_STICKY_TYPES_JSON", "").isEmpty());
        // Returning to the main menu first lets the sticky menu item's click open the menu panel
        // holding the TabHost.
        activity.getController().bringMainMenuBack();
        activity.findViewById(R.id.sticky_menu_item).performClick();
        TabHost tabHost = find(activity.findViewById(R.id.menu_panel), TabHost.class);
        assertNotNull(shadowOf(tabHost).getSpecByTag("1"));
        assertNotNull(shadowOf(tabHost).getSpecByTag("2"));

        // Robolectric's TabHost leaves the tab content out of the window, so it is shown here.
        activity.setContentView(tabHost.getCurrentView());
        shadowOf(Looper.getMainLooper()).idle();
        final StickyTypeViewPager pager = find(tabHost.getCurrentView(), StickyTypeViewPager.class);
        GridView grid = find(pager, GridView.class);
        waitUntil(() -> pager.getImageLoader().getImagePath(1, 0) != null);
        // Tapping cell 0 must add a sticker element of type 2 to the stage and leave it selected.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        BaseElement sticker = activity.getController().getSelectedElement();
        assertEquals(2, sticker.getElementType());
        assertTrue(activity.getController().getStage().getElements().contains(sticker));
    }

    @Test
    public void proMenuReportsColourIndexAndSizeFraction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> events = new ArrayList<Object>();
        ProMenuView menu = new ProMenuView();
        menu.setParams(1, 30, true);
        menu.setListener(new ProMenuListener() {
            @Override
            public void onColorSelected(int index) {
                events.add(index);
            }

            @Override
            public void onProgressChanged(float fraction) {
                events.add(fraction);
            }
        });
        View view = menu.createView(activity);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        int count = com.yy.only.base.constants.ColorPresets.STICKY_COLORS.length;
        // The bar is laid out 10 px per preset colour, so x = 25 falls in the third cell, index 2.
        // A DOWN followed by an UP at the same point makes one tap.
        bar.layout(0, 0, count * 10, 20);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 25, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 25, 10, 0));
        ((SeekBar) view.findViewById(R.id.seeker)).setProgress(50);
        // The colour index must be reported first, then the size fraction.
        assertEquals(2, events.get(0));
        assertEquals(0.5f, (Float) events.get(1), 0.001f);
    }

    @Test
    public void resourceGridCountsResourcesThenStickersAndTypesCellsPerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<StickyModel> models = new ArrayList<StickyModel>();
        for (int i = 0; i < 20; i++) {
            // Each model carries only an id parsed by Gson, which is enough for the counting and
            // view-type checks.
            models.add(new Gson().fromJson("{\"id\":" + i + "}", StickyModel.class));
        }
        int[] resources = {R.drawable.list_item_flag, R.drawable.list_item_flag, R.drawable.list_item_flag};
        // 3 resources plus 20 stickers make 23 cells over 3 pages, which fits 10 cells per page:
        // 10, 10 and 3, as the page 2 count below shows.
        StickyImageViewPager pager = new StickyImageViewPager(activity, resources, 1, models, null);
        StickyPageHolder holder = (StickyPageHolder) pager.getAdapter();
        assertEquals(3, holder.getCount());
        assertEquals(3, new ResourceGridAdapter(holder, 2).getCount());
        ResourceGridAdapter first = new ResourceGridAdapter(holder, 0);
        // On page 0 the three resources come first, so positions 0 to 2 are type 0 and position 3
        // onward are stickers of type 1. Every cell on page 1 is a sticker.
        assertEquals(0, first.getItemViewType(2));
        assertEquals(1, first.getItemViewType(3));
        assertEquals(1, new ResourceGridAdapter(holder, 1).getItemViewType(0));
        // A click on a resource cell with a null parent and view must complete without throwing.
        new ResourceGridItemClickListener(holder, 0).onItemClick(null, null, 0, 0);
    }
}
