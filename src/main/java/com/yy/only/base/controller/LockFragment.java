/*
 * Base for the pages hosted by TextEditorActivity. The activity fills activity, context and
 * previewContainer after construction. It then calls initViews, initData and initListeners once
 * each, and onConfirm on every confirm tap. Subclasses override only the hooks they need.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

public class LockFragment {
    protected Activity activity;
    protected Context context;
    protected Bundle arguments;
    protected ViewGroup previewContainer;
    /**
     * Read by the activity after the init hooks; true makes it give the first box the default-text
     * hint.
     */
    private boolean usingDefaultText;

    public LockFragment(Bundle bundle) {
        arguments = bundle;
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void onConfirm() {
    }

    public void setUsingDefaultText(boolean usingDefaultText) {
        this.usingDefaultText = usingDefaultText;
    }

    public boolean isUsingDefaultText() {
        return usingDefaultText;
    }

    public void onEmptyInput() {
        ToastManager.getInstance().show(context, R.string.diy_text_empty, Toast.LENGTH_SHORT);
    }
}
