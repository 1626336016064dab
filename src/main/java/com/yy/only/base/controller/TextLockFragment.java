/*
 * Text editor screen for a text element. initViews finds the bottom panel and the clearable edit
 * field in the activity. initData restores the element from the KEY_ELEMENT_MODEL argument into a
 * 324 dp preview, and TextLockTextWatcher copies typing into it. onConfirm returns the text under
 * KEY_TEXT_LOCK_TEXT, the key DiyToolbarController.onTextLockResult reads, or calls onEmptyInput
 * when the input is blank. initData uses editText, so initViews must run before it.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.ClearEditTextLayout;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.TextElement;
import com.yy.only.diy.model.Model;

public class TextLockFragment extends LockFragment {

    protected ClearEditTextLayout editText;
    private RelativeLayout bottomLayout;
    TextElement textElement;

    public TextLockFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void initViews() {
        bottomLayout = (RelativeLayout) activity.findViewById(R.id.rl_bottom_slide_element);
        editText = (ClearEditTextLayout) activity.findViewById(R.id.clear_edit_text);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        textElement = new TextElement(context);
        if (arguments != null) {
            Model model = (Model) arguments.getSerializable("KEY_ELEMENT_MODEL");
            if (model != null) {
                // The temporary stage matches the preview: screen width by 324 dp.
                textElement.restore(model, null, new Stage(context,
                        DisplayUtils.getScreenWidth(), DisplayUtils.dpToPx(324.0F)));
            }
        }
        previewContainer.addView(textElement.getElementView());
        ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(324.0F);
        previewContainer.setLayoutParams(layoutParams);
        String text = textElement.getText();
        // An element still showing the default placeholder leaves the field empty and sets
        // default-text mode instead of filling the field in.
        if (!text.equals(activity.getString(R.string.text_element_default_content))) {
            editText.setText(text);
            editText.moveCursorToEnd();
        } else {
            setUsingDefaultText(true);
        }

    }

    @Override
    public void initListeners() {
        editText.addTextWatcher(new TextLockTextWatcher(this));
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("KEY_TEXT_LOCK_TEXT", textElement.getText());
        // Checks the field, not the element. The watcher puts a placeholder into an element whose
        // input is blank, so only the field still shows blank input.
        if (TextUtils.isEmpty(editText.getEditText().getText().toString().trim())) {
            onEmptyInput();
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
