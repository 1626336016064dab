/*
 * Slide-lock text editor screen built on TextLockFragment. It keeps the inherited view lookup but
 * replaces the previewed element, the text watcher and the result key. initData restores a
 * SlideLockElement from the KEY_ELEMENT_MODEL argument, shows it in the preview and loads its text
 * into the edit field. SlideLockTextWatcher then copies typing into the element, and onConfirm
 * returns its text under KEY_SLIDE_LOCK_TEXT, the key DiyToolbarController.onSlideLockResult
 * reads.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.diy.model.Model;

public class SlideLockFragment extends TextLockFragment {

    SlideLockElement slideElement;

    public SlideLockFragment(Bundle bundle) {
        super(bundle);

    }

    @Override
    public void initData() {
        // initData does not call super, so the inherited textElement is never set here and all
        // text goes through slideElement.
        slideElement = new SlideLockElement(context);
        if (arguments != null) {
            Model model = (Model) arguments
                    .getSerializable("KEY_ELEMENT_MODEL");
            if (model != null) {
                slideElement.restore(model, null,
                        new Stage(context, DisplayUtils.getScreenWidth(), DisplayUtils.dpToPx(324.0F)));
            }
        }
        previewContainer.addView(slideElement.getElementView());
        editText.setText(slideElement.getText());
        editText.moveCursorToEnd();
        setUsingDefaultText(false);

    }

    @Override
    public void initListeners() {
        editText.addTextWatcher(new SlideLockTextWatcher(this));
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("KEY_SLIDE_LOCK_TEXT", slideElement.getText());
        if (TextUtils.isEmpty(editText.getEditText().getText().toString().trim())) {
            onEmptyInput();
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
