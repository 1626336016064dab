/*
 * Checks that TransparentGuideAcivity, given show type 2 and a list of guide strings, shows a
 * dialog with the settings title and one item per string, and that tapping its button closes the
 * dialog, finishes the activity and starts the named package.
 */
package com.yy.only.base.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGuideTest {

    @Test
    public void listGuideClosesOnTapAndStartsTheApp() throws Exception {
        // Registers a MAIN/LAUNCHER activity for the package in the shadow package manager, so a
        // launcher intent for org.example.notes has a component to resolve to.
        ComponentName app = new ComponentName("org.example.notes", "org.example.notes.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentGuideAcivity.class);
        intent.putExtra("KEY_SHOW_TYPE", 2);
        intent.putExtra("KEY_GUIDE_STRINGS", new ArrayList<>(Arrays.asList("Open settings", "Allow notifications")));
        intent.putExtra("KEY_GUIDE_ONCLOSE_START_APP_PACKAGE", "org.example.notes");
        TransparentGuideAcivity activity = Robolectric.buildActivity(TransparentGuideAcivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.settings), ((TextView) dialog.findViewById(R.id.list_dialog_title)).getText().toString());
        ViewGroup items = (ViewGroup) dialog.findViewById(R.id.list_dialog_items);
        assertEquals(2, items.getChildCount());
        // Item 1 holds the second guide string; contains rather than equals allows other text
        // around the string in the item.
        assertTrue(((TextView) items.getChildAt(1)).getText().toString().contains("Allow notifications"));

        dialog.findViewById(R.id.list_dialog_button).performClick();
        // Runs work posted by the click on the main looper, so dismissal and finishing are done
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the first recorded start, which must target the package
        // passed under KEY_GUIDE_ONCLOSE_START_APP_PACKAGE.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.notes", started.getComponent().getPackageName());
    }
}
