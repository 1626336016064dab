/*
 * Error action for the theme lookup by ID: whatever the throwable is, it shows the
 * theme-apply-failed message on the fragment.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.R;

import rx.functions.Action1;

class ThemeIdErrorAction implements Action1<Throwable> {
    final ThemeViewPagerFragment fragment;

    ThemeIdErrorAction(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        fragment.showMessage(R.string.theme_apply_failed);
    }
}
