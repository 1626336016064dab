/*
 * Share screen for one theme, built in code as a ViewPager. newInstance packs the theme ID and the
 * public and show-share flags into the arguments, and onCreateView reads them back to set up the
 * pager adapter and a global layout listener. The fragment must therefore be created through
 * newInstance, because onCreateView reads the arguments without a null check.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ThemeShareFragment extends Fragment {
    OnShareFinishedListener shareFinishedListener;

    public static ThemeShareFragment newInstance(String themeId, boolean isPublic, boolean showShare) {
        ThemeShareFragment fragment = new ThemeShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_THEME_ID", themeId);
        bundle.putBoolean("KEY_IS_PUBLIC", isPublic);
        bundle.putBoolean("KEY_SHOW_SHARE", showShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener lives only in a field, not in the arguments, so it has to be set again on any
     * new instance of the fragment.
     */
    public void setOnShareFinishedListener(OnShareFinishedListener listener) {
        shareFinishedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String themeId = getArguments().getString("KEY_THEME_ID");
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new ThemeSharePagerAdapter(this, themeId));
        // Setup that depends on layout is left to ThemeShareLayoutListener, which runs on global
        // layout passes of the pager.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ThemeShareLayoutListener(this, viewPager, themeId,
                getArguments().getBoolean("KEY_IS_PUBLIC"), getArguments().getBoolean("KEY_SHOW_SHARE")));
        return viewPager;
    }
}
