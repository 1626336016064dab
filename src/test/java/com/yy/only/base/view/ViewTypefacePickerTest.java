/*
 * Checks the font list end to end against a ContentServer started afresh for each test. Tapping a
 * server font that is not yet available downloads it, reports its id to the selection listener,
 * and marks the row as downloaded and activated. setUp points ConfigManager at the server and
 * clears the TypefaceManager singleton so font state does not carry over between tests. tearDown
 * stops the server.
 */
package com.yy.only.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.utils.TypefaceManager;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewTypefacePickerTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(new File("stubs/server-data"), 0).start();
        ConfigManager.setServerUrl(server.getUrl());
        ViewStickerMenuTest.resetSingleton(TypefaceManager.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches only the attached children, that is the rows on screen, and returns null when the
     * id is not among them. Every child tag must be a TypefaceItemTag, or the cast throws.
     */
    private static TypefaceListItemView row(TypefaceListView list, int typefaceId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TypefaceItemTag) list.getChildAt(i).getTag()).typefaceId == typefaceId) {
                return (TypefaceListItemView) list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tapOnServerFontDownloadsItThenSelectsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TypefaceListView list = new TypefaceListView(activity);
        final List<Integer> selected = new ArrayList<Integer>();
        list.setOnTypefaceSelectedListener(selected::add);
        activity.setContentView(list);
        ViewStickerMenuTest.waitUntil(() -> row(list, 1001) != null);
        TypefaceManager manager = TypefaceManager.getInstance(activity);
        assertFalse(manager.isAvailable(1001));

        TypefaceListItemView item = row(list, 1001);
        // Adapter positions count from the first visible row, so the child index is offset by it.
        int position = list.indexOfChild(item) + list.getFirstVisibleIndex();
        TypefaceListAdapter adapter = (TypefaceListAdapter) list.getAdapter();
        TypefaceListItemView offScreen = (TypefaceListItemView) adapter.getView(position, null, list);
        item.performClick();
        // The row must enter the downloading state as soon as it is clicked, before any network
        // reply.
        assertTrue(item.downloading);
        // The listener is called only after the download completes, so waiting on it also waits
        // for the file.
        ViewStickerMenuTest.waitUntil(() -> !selected.isEmpty());
        assertEquals(Integer.valueOf(1001), selected.get(0));
        assertTrue(manager.isAvailable(1001));
        assertTrue(item.downloaded);
        assertFalse(item.downloading);
        assertTrue(item.isActivated());

        // Rebinding the detached view as a convertView must show the font as downloaded and
        // selected.
        adapter.getView(position, offScreen, list);
        assertTrue(offScreen.downloaded);
        assertTrue(offScreen.isActivated());
    }
}
