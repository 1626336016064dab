package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

/**
 * One text editor page inside TextEditorActivity: the host sets activity, context and
 * previewContainer, then calls initViews, initData and initListeners, and onConfirm from its
 * confirm button. The element model comes in the arguments under KEY_ELEMENT_MODEL.
 */
public class LockFragment {
    protected Activity activity;
    protected Context context;
    protected Bundle arguments;
    protected ViewGroup previewContainer;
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

    /**
     * In default-text mode the box starts empty and the host shows the default text as its hint.
     */
    public void setUsingDefaultText(boolean usingDefaultText) {
        this.usingDefaultText = usingDefaultText;
    }

    public boolean isUsingDefaultText() {
        return usingDefaultText;
    }

    /**
     * An empty text is refused: the page stays open with a notice.
     */
    public void onEmptyInput() {
        ToastManager.getInstance().show(context, R.string.diy_text_empty, Toast.LENGTH_SHORT);
    }
}
