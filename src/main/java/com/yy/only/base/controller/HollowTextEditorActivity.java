package com.yy.only.base.controller;

import android.os.Bundle;

/**
 * The hollow-text editor page (request 258): both lines of a HollowTextElement.
 */
public class HollowTextEditorActivity extends TextEditorActivity {

    @Override
    protected LockFragment createFragment(Bundle extras) {
        return new HollowTextLockFragment(extras);
    }
}
