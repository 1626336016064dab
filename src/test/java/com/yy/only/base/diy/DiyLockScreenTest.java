package com.yy.only.base.diy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.WeatherAndNewsElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.ThemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K1: the lock screen shows the applied theme's stage (picture, text, its page) with the
 * notification area and a slide lock, and a full slide unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyLockScreenTest {

    static Stage shownStage(Activity activity) {
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ElementViewContainer) {
                return ((ElementViewContainer) pager.getChildAt(i)).getStage();
            }
        }
        throw new AssertionError("no stage on the lock screen");
    }

    @Test
    public void appliedThemeIsShownAndAFullSlideUnlocks() {
        Context app = RuntimeEnvironment.getApplication();
        String id = "lock_theme";
        Stage stage = new Stage(app, 320, 470);
        stage.setResourceDir(ThemeManager.getInstance().getThemeDir(id));
        ImageElement picture = new ImageElement(app);
        stage.addElement(picture);
        Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        picture.setBitmap(bitmap, false);
        TextElement text = new TextElement(app);
        stage.addElement(text);
        text.setText("Good morning");
        stage.addElement(new WeatherAndNewsElement(app));
        ThemeModel theme = new ThemeModel();
        theme.setThemeID(id);
        theme.setStageModel(stage.save(new SaveParams(), new HashSet<Integer>()));
        stage.onDestroy();
        ThemeManager.getInstance().saveTheme(theme);
        ThemeManager.setCurrentThemeId(id);

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        Stage shown = shownStage(activity);
        assertEquals("Good morning", ((TextElement) shown.findElementByType(16)).getText());
        assertEquals(12, ((ImageElement) shown.findElementByType(8)).getBitmap().getWidth());
        assertTrue(shown.findElementByType(256) instanceof NotificationArea);
        assertEquals(1, shown.getPages().size());
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());

        SlideLockElement lock = (SlideLockElement) shown.findElementByType(4);
        assertNotNull(lock);
        SeekBar slider = findSeekBar(lock.getElementView());
        slider.setProgress(50);
        lock.onStopTrackingTouch(slider);
        assertFalse(activity.isFinishing());
        assertEquals(0, slider.getProgress());
        slider.setProgress(100);
        lock.onStopTrackingTouch(slider);
        assertTrue(activity.isFinishing());
        boolean told = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.yy.only.ACTION_UNLOCK_BY_USER".equals(intent.getAction());
        }
        assertTrue(told);
    }

    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
