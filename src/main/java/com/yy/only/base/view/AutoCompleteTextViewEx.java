package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView that does not filter on each key: its owner filters the adapter itself
 * (debounced), and the drop-down follows the adapter's data changes.
 */
public class AutoCompleteTextViewEx extends AutoCompleteTextView {
    public AutoCompleteTextViewEx(Context context) {
        super(context);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
    }
}
