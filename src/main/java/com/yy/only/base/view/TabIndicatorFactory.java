/*
 * Creates tab indicator views from a layout with a title text, sized to wrap content in width and
 * 36 dp in height with weight 1, so indicators in a horizontal row share the spare width.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;

public class TabIndicatorFactory {
    /**
     * Resolves the string resource id and delegates to the string overload.
     */
    public static View createIndicator(Context context, int title) {
        return createIndicator(context, context.getString(title));
    }

    public static View createIndicator(Context context, String title) {
        View view = View.inflate(context, R.layout.menu_view_tab_indicator_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(title);
        titleTextView.bringToFront();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(36.0F), 1));
        return view;
    }
}
