/*
 * The view is built only once and kept in rootView, so later onCreateView calls return the same
 * tree with the pager and tabs already set up. The tab count is read from the config when the view
 * is first built: 4 with the ring switch on, otherwise 3. Only that many titles are set. A tap on
 * the search control opens ThemeSearchActivity.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.activity.ThemeSearchActivity;
import com.yy.only.base.config.ConfigManager;

/**
 * Theme tab of the main screen: recommend, category, top, plus ring when the config switch is on,
 * and the entry to the theme tag search.
 */
public class ThemeFragment extends Fragment implements View.OnClickListener {
    ViewPager viewPager;
    FragmentPagerAdapterEx pagerAdapter;
    RingFragment ringFragment;
    View rootView;

    public ThemeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Read only when the view is first built; a later change to the switch does not change
            // the tabs of this instance.
            int totalCount = ConfigManager.getInstance().isRingSwitch() ? 4 : 3;
            rootView = inflater.inflate(R.layout.fragment_theme, container, false);
            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            pagerAdapter = new ThemePagerAdapter(this, getChildFragmentManager(), totalCount);
            viewPager.setAdapter(pagerAdapter);
            // The limit counts pages on each side of the current one, so 3 keeps every page alive,
            // even with four tabs.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
            int[] titles = {R.string.tab_title_recommend, R.string.tab_title_category, R.string.tab_title_hot, R.string.tab_title_ring};
            for (int i = 0; i < totalCount; i++) {
                // Tab i matches pager page i, so the titles must stay in the same order as the
                // pages.
                tabLayout.getTabAt(i).setText(titles[i]);
            }
            rootView.findViewById(R.id.theme_search).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), ThemeSearchActivity.class));
    }
}
