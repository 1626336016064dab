/*
 * Runs the shared text editor screen with a HollowTextLockFragment instead of the plain or
 * slide-lock page.
 */
package com.yy.only.base.controller;

import android.os.Bundle;

public class HollowTextEditorActivity extends TextEditorActivity {

    @Override
    protected LockFragment createFragment(Bundle extras) {
        return new HollowTextLockFragment(extras);
    }
}
