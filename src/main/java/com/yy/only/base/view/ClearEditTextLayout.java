/*
 * Builds a single-line EditText and an overlaid clear button in code. A text watcher keeps the
 * button's visibility in step with the text, and callers reach the field through the setters or
 * getEditText.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.only.base.R;

/**
 * An EditText with a clear button at its right end, shown while there is text.
 */
public class ClearEditTextLayout extends FrameLayout {
    private final EditText editText;
    private final ImageView clearButton;

    public ClearEditTextLayout(Context context) {
        this(context, null);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // The field fills the width. The button is added after it, so it draws on top at the right
        // edge.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.clear_edit_text_button);
        // Stays hidden until the watcher sees text.
        clearButton.setVisibility(View.GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides the button again.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Goes through the same watcher, so the button follows text set here.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void moveCursorToEnd() {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Adds to the internal watcher that drives the button rather than replacing it.
     */
    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditText getEditText() {
        return editText;
    }
}
