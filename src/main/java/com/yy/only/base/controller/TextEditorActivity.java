/*
 * Hosts one LockFragment on the text_editor_activity layout. createFragment picks the page from
 * the intent extras. The activity then sets the fragment's fields and runs its three init hooks in
 * order. After that it routes the confirm button to the fragment's onConfirm and the cancel button
 * to a canceled result.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.view.ClearEditTextLayout;

public class TextEditorActivity extends Activity {
    LockFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_editor_activity);
        fragment = createFragment(getIntent().getExtras());
        // These fields must be set before the init hooks, which use them; the fragment's
        // constructor stores only the extras.
        fragment.activity = this;
        fragment.context = this;
        fragment.previewContainer = (ViewGroup) findViewById(R.id.preview_container);
        fragment.initViews();
        fragment.initData();
        fragment.initListeners();
        // Checked after initData, so a fragment may set the flag while it loads its data.
        if (fragment.isUsingDefaultText()) {
            ((ClearEditTextLayout) findViewById(R.id.clear_edit_text)).getEditText()
                    .setHint(R.string.text_element_default_content);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onConfirm();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Subclasses override this to host another page. Here, KEY_SLIDE_LOCK set to true picks the
     * slide lock page; anything else, including no extras, gets the plain text page.
     */
    protected LockFragment createFragment(Bundle extras) {
        if (extras != null && extras.getBoolean("KEY_SLIDE_LOCK")) {
            return new SlideLockFragment(extras);
        }
        return new TextLockFragment(extras);
    }
}
