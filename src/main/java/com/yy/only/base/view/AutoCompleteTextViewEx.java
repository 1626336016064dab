/*
 * AutoCompleteTextView whose filtering step does nothing, so typing never filters the adapter.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AutoCompleteTextViewEx extends AutoCompleteTextView {
    public AutoCompleteTextViewEx(Context context) {
        super(context);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty body without a super call means no filter runs when the text changes.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
    }
}
