/*
 * Host callbacks for a theme pager fragment: one for when it finishes, one to deliver a result
 * intent.
 */
package com.yy.only.base.fragment;

import android.content.Intent;

public interface ThemeFragmentHost {
    void onFinish(ThemeViewPagerFragment fragment);

    void onResult(Intent intent);
}
