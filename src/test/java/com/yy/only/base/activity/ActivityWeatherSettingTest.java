/*
 * Tests WeatherSettingActivity against the content server: typing a city query, picking its single
 * result, ignoring a blank submit and keeping the choice in a new activity; and, without location
 * permission, the permission request, the failure text, the auto-positioning row and the
 * temperature unit dialog. AddressManager state is shared across tests, so each test turns
 * auto-positioning off first.
 */
package com.yy.only.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.storage.PrefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityWeatherSettingTest extends ActivityTestSupport {

    /**
     * Sets the text, then advances the main looper clock by 600 ms, so any work posted with a
     * delay of up to 600 ms after the change runs before the caller goes on.
     */
    private static void type(WeatherSettingActivity activity, String text) {
        activity.cityInput.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void searchesPicksAndKeepsACity() throws Exception {
        // Granted here, unlike the second test, where the missing permission makes the activity
        // start PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressManager.getInstance().setAutoPositioning(false);
        final WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();

        type(activity, "Hill");
        waitFor(() -> activity.cityAdapter.getCount() == 1);
        // Picks row 0 of the suggestions by calling the listener directly with a null parent and
        // view.
        activity.cityInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Hill Town", AddressManager.getInstance().getAddress().addressDesc);
        assertEquals("Hill Town", activity.addressText.getText().toString());
        assertEquals(activity.getString(R.string.select_manually), activity.addressModeText.getText().toString());

        // A single space must give no suggestions, and sending it from the keyboard must leave the
        // chosen city unchanged.
        type(activity, " ");
        waitFor(() -> activity.cityAdapter.getCount() == 0);
        activity.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Hill Town", AddressManager.getInstance().getAddress().addressDesc);

        // A second activity shows the same city, so the choice outlives the first instance.
        WeatherSettingActivity again = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        assertEquals("Hill Town", again.addressText.getText().toString());
    }

    @Test
    public void asksForLocationAndSwitchesPositioningAndUnit() {
        AddressManager.getInstance().setAutoPositioning(false);
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        // Without the permission, setup starts PermissionActivity for a result; cancelling it
        // makes the address line show the location failure text.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.location_failure), activity.addressText.getText().toString());

        LinearLayout rows = activity.container;
        // Row 1 of the container turns auto-positioning on; the last row opens the unit dialog.
        rows.getChildAt(1).performClick();
        assertTrue(AddressManager.getInstance().isAutoPositioning());

        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_f_degree).performClick();
        // Picking °F stores true under the unit preference key and closes the dialog; the
        // activity's unitDialog then holds exactly one view with °F text.
        assertTrue(PrefStorage.getBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false));
        assertFalse(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        activity.unitDialog.findViewsWithText(found, "°F", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
