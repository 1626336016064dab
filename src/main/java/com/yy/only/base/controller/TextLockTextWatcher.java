/*
 * Copies each edit into the text preview element. Blank or whitespace-only input shows the
 * text_element_default_content string instead, the same string TextLockFragment.initData treats as
 * no text.
 */
package com.yy.only.base.controller;

import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.view.SimpleTextWatcher;

class TextLockTextWatcher extends SimpleTextWatcher {

    final TextLockFragment owner;

    TextLockTextWatcher(TextLockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.textElement.setText(s.toString());
        if (TextUtils.isEmpty(s.toString().trim())) {
            owner.textElement.setText(owner.activity.getResources().getString(
                    R.string.text_element_default_content));
        }
    }

}
