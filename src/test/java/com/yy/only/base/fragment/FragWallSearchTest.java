package com.yy.only.base.fragment;

import android.widget.EditText;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.diy.model.WallpaperTagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Wallpaper search (S1): hot tags, a tag search, a keyword without match.
 */
@RunWith(RobolectricTestRunner.class)
public class FragWallSearchTest extends FragWallTestSupport {

    @Test
    public void tagThenKeywordWithoutMatch() throws Exception {
        final WallpaperSearchActivity activity = Robolectric.buildActivity(WallpaperSearchActivity.class).setup().get();
        final WallpaperSearchWithDefaultTagFragment tags = find(activity, WallpaperSearchWithDefaultTagFragment.class);
        waitFor(() -> tags.tagGridView.getAdapter() != null && tags.tagGridView.getAdapter().getCount() == 4);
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

        activity.findViewById(R.id.iv_search_content_clear).performClick();
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.search_btn).performClick();
        idle();
        assertTrue(result.isAdded());

        box.setText("zzz");
        activity.findViewById(R.id.search_btn).performClick();
        idle();
        waitFor(() -> find(activity, WallpaperSearchWithNoResultFragment.class) != null
                && !find(activity, WallpaperSearchWithNoResultFragment.class).wallpapers.isEmpty());
    }

    /** Any of the requested tags may be drawn, not only the first ones. */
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
