/*
 * Exercises several custom views inside a Robolectric activity: the theme thumbnail's fade-in, the
 * auto-scrolling pager, the tool panel guide's slide-in and tap-to-close, FitScaleFrameLayout's
 * ratio measuring, ProgressView's drawing and the TitleBar helpers. Native graphics mode makes PNG
 * encoding and Canvas drawing produce real pixels, which the thumbnail and progress tests read
 * back. Time-driven behaviour is advanced by idling the main looper for a set duration instead of
 * sleeping. setUp gives each test a fresh activity whose content is an empty FrameLayout.
 */
package com.yy.only.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPanelsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Advances the main looper's clock by ms and runs everything that falls due by then, including
     * delayed posts and animation frames.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void themeThumbnailFadesInFromDiskAndShowsAtOnceFromMemory() throws Exception {
        // A real PNG in the cache directory gives loadImage a file URI that has to be read from
        // disk the first time.
        File file = new File(activity.getCacheDir(), "thumb.png");
        Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The first load comes from disk, so the drawable must start animating with a placeholder
        // behind it.
        ThemeListItemView item = loadThumbnail(file);
        FadeInDrawable drawable = (FadeInDrawable) item.getDrawable();
        assertTrue(drawable.animating);
        assertTrue(drawable.placeholder != null);
        // The state is checked only after a draw pass made 250 ms later, so the fade is judged as
        // of a frame drawn after it should have ended.
        idle(250);
        drawable.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertFalse(drawable.animating);
        assertNull(drawable.placeholder);

        // A second view loading the same URI is expected to get the image without a fade, because
        // it is already held in memory.
        FadeInDrawable again = (FadeInDrawable) loadThumbnail(file).getDrawable();
        assertFalse(again.animating);
    }

    /**
     * Loading finishes asynchronously, so this waits with the shared polling helper until a
     * FadeInDrawable is set.
     */
    private ThemeListItemView loadThumbnail(File file) throws Exception {
        final ThemeListItemView item = new ThemeListItemView(activity);
        item.loadImage("file://" + file.getAbsolutePath());
        ViewStickerMenuTest.waitUntil(() -> item.getDrawable() instanceof FadeInDrawable);
        return item;
    }

    @Test
    public void autoScrollPagerTurnsEachIntervalAndWraps() {
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);
        // One interval plus a 10 ms margin turns the pager from page 0 to page 1.
        idle(pager.interval + 10);
        assertEquals(1, pager.getCurrentItem());
        // Two more intervals take it to page 2 and then wrap to page 0, since the adapter has 3
        // pages. The extra 500 ms leaves time for the page scroll to settle.
        idle(2 * pager.interval + 500);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void toolPanelGuideSlidesUpAndTapCloses() {
        ToolPanelGuideView guide = new ToolPanelGuideView(activity);
        // Before the guide is attached, the panel sits below the view on a negative bottom margin.
        // Attaching it and idling 500 ms must slide the margin to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guide.panel.getLayoutParams();
        assertTrue(params.bottomMargin < 0);
        root.addView(guide);
        idle(500);
        assertEquals(0, ((RelativeLayout.LayoutParams) guide.panel.getLayoutParams()).bottomMargin);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP alone, sent straight to onTouchEvent, is enough to detach the guide from
        // its parent.
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(guide.getParent());
    }

    @Test
    public void fitScaleFrameLayoutTakesHeightFromWidthInFitMode() {
        FitScaleFrameLayout layout = new FitScaleFrameLayout(activity);
        // Fit mode 1 derives the height from the exact width: 860 * 35 / 86 = 350.
        layout.setFitMode(1);
        layout.setRatio(86, 35);
        layout.measure(View.MeasureSpec.makeMeasureSpec(860, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(350, layout.getMeasuredHeight());
    }

    @Test
    public void progressViewFillsItsShareClampedAndResets() {
        ProgressView view = new ProgressView(activity);
        // A 100 px width makes percentages map to pixels. At 50 the bar covers x 0 to 49, so x 25
        // is bar and x 75 is track. At 150 the bar still reaches x 99, and after reset even x 1 is
        // track.
        view.layout(0, 0, 100, 10);
        int bar = activity.getResources().getColor(R.color.progress_view_bar);
        int track = activity.getResources().getColor(R.color.progress_view_track);
        view.setProgress(50);
        assertEquals(bar, pixel(view, 25));
        assertEquals(track, pixel(view, 75));
        view.setProgress(150);
        assertEquals(bar, pixel(view, 99));
        view.reset();
        assertEquals(track, pixel(view, 1));
    }

    private int pixel(View view, int x) {
        // The whole view is drawn into a fresh bitmap the size of its layout, and the middle row y
        // = 5 is sampled.
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, 5);
    }

    @Test
    public void titleBarShowsTitleAndBackFinishes() {
        // TitleBar finds its views by these ids in the activity. The back button starts GONE, so
        // the test proves that showBackButton makes it visible and that its click finishes the
        // activity.
        LinearLayout bar = new LinearLayout(activity);
        ImageView back = new ImageView(activity);
        back.setId(R.id.title_bar_back);
        back.setVisibility(View.GONE);
        TextView title = new TextView(activity);
        title.setId(R.id.title_bar_title);
        bar.addView(back);
        bar.addView(title);
        // This replaces the FrameLayout content set in setUp.
        activity.setContentView(bar);
        TitleBar.setTitle(activity, "Wallpapers");
        TitleBar.showBackButton(activity);
        assertEquals("Wallpapers", title.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
