/*
 * Robolectric test of AppListActivity against the content server that ActivityTestSupport starts:
 * it waits for two rows, checks the first row's name, size format and action label, then taps the
 * action and waits for the download state to change.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.manager.AppDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppListTest extends ActivityTestSupport {

    private static View row(AppListActivity activity, ListView list) {
        // Builds row 0 fresh with no convertView, so each call reflects the adapter's current
        // state rather than a previously built view.
        return list.getAdapter().getView(0, null, list);
    }

    private static String action(View row) {
        return ((Button) row.findViewById(R.id.app_action)).getText().toString();
    }

    @Test
    public void listsAppsAndDownloads() throws Exception {
        final AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.app_list);
        waitFor(() -> list.getAdapter().getCount() == 2);

        View row = row(activity, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // Size text must be digits, a dot, exactly two decimals and MB, for example 3.25MB.
        assertTrue(((TextView) row.findViewById(R.id.app_size)).getText().toString().matches("\\d+\\.\\d\\dMB"));
        assertEquals(activity.getString(R.string.download), action(row));

        row.findViewById(R.id.app_action).performClick();
        // Waits until the download manager reports state 2 for the first app; the rebuilt row must
        // then offer install instead of download.
        waitFor(() -> AppDownloadManager.getInstance().getState(activity.appList.get(0)) == 2);
        row = row(activity, list);
        assertEquals(activity.getString(R.string.app_install), action(row));
    }
}
