/*
 * Copies each edit into the slide-lock preview element. Blank or whitespace-only input shows the
 * slide_lock_default string instead, so the preview is never empty.
 */
package com.yy.only.base.controller;

import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.view.SimpleTextWatcher;

class SlideLockTextWatcher extends SimpleTextWatcher {

    final SlideLockFragment owner;

    SlideLockTextWatcher(SlideLockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.slideElement.setText(s.toString());
        // Example: typing two spaces first sets the text to those spaces, and this check then
        // replaces them with the default.
        if (TextUtils.isEmpty(s.toString().trim())) {
            owner.slideElement.setText(owner.activity.getResources().getString(
                    R.string.slide_lock_default));
        }
    }

}
