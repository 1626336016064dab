/*
 * Edits a hollow text element's two lines inside TextEditorActivity. The activity calls initViews,
 * initData and initListeners in that order. The views are found first. The element is then built
 * and, if a KEY_ELEMENT_MODEL extra is present, restored from it. Watchers are attached only after
 * that, so filling the boxes from the element does not write back into it. On confirm, the trimmed
 * texts go back to the caller as the activity result.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.ClearEditTextLayout;
import com.yy.only.base.view.SimpleTextWatcher;
import com.yy.only.diy.model.Model;

/**
 * Hollow-text editor page: the upper line in the first box, the lower one in the second, both
 * shown live on the preview. It returns KEY_HOLLOW_ABOVE_TEXT and KEY_HOLLOW_BELOW_TEXT; two empty
 * boxes are refused.
 */
public class HollowTextLockFragment extends LockFragment {
    /**
     * Built fresh in initData, so edits change only this preview copy; the caller sees them only
     * through the returned extras.
     */
    HollowTextElement hollowElement;
    ClearEditTextLayout aboveText;
    ClearEditTextLayout belowText;

    public HollowTextLockFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void initViews() {
        activity.findViewById(R.id.rl_bottom_slide_element).setVisibility(View.VISIBLE);
        // The first box is the same clear_edit_text view that TextEditorActivity may give the
        // default hint; the second box is made visible here.
        aboveText = (ClearEditTextLayout) activity.findViewById(R.id.clear_edit_text);
        belowText = (ClearEditTextLayout) activity.findViewById(R.id.clear_edit_text_below);
        belowText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        hollowElement = new HollowTextElement(context);
        // With no extras or no model, the element keeps the texts it starts with.
        Model model = arguments != null ? (Model) arguments.getSerializable("KEY_ELEMENT_MODEL") : null;
        if (model != null) {
            // Restores against a throwaway stage of screen width by 324 dp so the saved fractional
            // layout maps to pixels; only the element's view is used, placed in the preview.
            hollowElement.restore(model, null, new Stage(context, DisplayUtils.getScreenWidth(),
                    DisplayUtils.dpToPx(324.0F)));
        }
        previewContainer.addView(hollowElement.getElementView());
        aboveText.setText(hollowElement.getTextAbove());
        belowText.setText(hollowElement.getTextBelow());
        // Puts the cursor after the restored upper text so typing appends to it.
        aboveText.moveCursorToEnd();
    }

    @Override
    public void initListeners() {
        // Each change is copied into the element, so the preview follows the boxes as the user
        // types.
        aboveText.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hollowElement.setTextAbove(s.toString());
            }
        });
        belowText.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hollowElement.setTextBelow(s.toString());
            }
        });
    }

    @Override
    public void onConfirm() {
        // Trimmed, so a box holding only spaces counts as empty.
        String above = aboveText.getEditText().getText().toString().trim();
        String below = belowText.getEditText().getText().toString().trim();
        // Refused only when both are empty; a single empty line is returned as an empty string.
        if (TextUtils.isEmpty(above) && TextUtils.isEmpty(below)) {
            onEmptyInput();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_HOLLOW_ABOVE_TEXT", above);
        intent.putExtra("KEY_HOLLOW_BELOW_TEXT", below);
        // The launching activity reads the two texts from these extras; nothing is saved here.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
