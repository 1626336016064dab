package com.yy.only.base.fragment;

import android.content.Intent;

/**
 * Implemented by the activity that shows ThemeViewPagerFragment: it closes the pager and receives
 * the apply result.
 */
public interface ThemeFragmentHost {
    void onFinish(ThemeViewPagerFragment fragment);

    void onResult(Intent intent);
}
