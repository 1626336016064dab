/*
 * Covers tag search for themes from the theme tab, and the share page shown after a DIY theme is
 * saved. The tag screen is first opened with the server down, so its empty view shows. Clicking
 * that view reloads the four hot tags, and tapping the first tag replaces the screen with a result
 * list. The save test lays the share fragment out at 1080x1920 by hand and fires a global layout,
 * so that its thumbnail can be checked.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.ThemeSearchActivity;
import com.yy.only.base.share.SavedThemeShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Theme tag search from the theme tab (S2) and the share page after a theme is saved (P10).
 */
@RunWith(RobolectricTestRunner.class)
public class FragThemeSearchTest extends FragThemeTestSupport {

    /**
     * The search icon only starts ThemeSearchActivity, so the test builds that activity itself
     * from the captured intent, after stopping the server so that the tag load fails. The first
     * tag, night, gives seven themes led by t1001.
     */
    @Test
    public void hotTagsRetryAndSearchByTag() throws Exception {
        ThemeFragment tab = find(start().getSupportFragmentManager(), ThemeFragment.class);
        tab.rootView.findViewById(R.id.theme_search).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ThemeSearchActivity.class.getName(), intent.getComponent().getClassName());

        server.stop();
        ThemeSearchActivity search = Robolectric.buildActivity(ThemeSearchActivity.class, intent).setup().get();
        final SearchWithDefaultTagFragment tags = find(search.getSupportFragmentManager(), SearchWithDefaultTagFragment.class);
        waitFor(() -> tags.emptyView.getVisibility() == View.VISIBLE);
        restartServer();
        tags.emptyView.performClick();
        waitFor(() -> tags.tagAdapter.getCount() == 4);
        assertEquals("night", tags.tagAdapter.getTag(0).getTagName());

        tags.tagGridView.performItemClick(null, 0, 0);
        idle();
        SearchWithResultFragment result = find(search.getSupportFragmentManager(), SearchWithResultFragment.class);
        cell(result, 0);
        assertEquals(7, result.themes.size());
        assertEquals("t1001", result.themes.get(0).getThemeID());
    }

    /**
     * Finishing the DIY edit brings up ThemeShareFragment along with a SavedThemeShareDialog, and
     * dismissing that dialog finishes DiyActivity.
     */
    @Test
    public void savedThemeShowsItsSharePage() throws Exception {
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class).setup().get();
        diy.findViewById(R.id.btn_diy_finish).performClick();
        idle();
        ThemeShareFragment share = find(diy.getSupportFragmentManager(), ThemeShareFragment.class);
        View root = share.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Measuring and laying out at a fixed size and then dispatching the global-layout callback
        // by hand runs any such listeners against a sized view before the thumbnail is checked.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(((android.widget.ImageView) root.findViewById(R.id.large_thumbnail)).getDrawable() != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_apply_center).getVisibility());
        SavedThemeShareDialog dialog = (SavedThemeShareDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
        assertTrue(diy.isFinishing());
    }
}
