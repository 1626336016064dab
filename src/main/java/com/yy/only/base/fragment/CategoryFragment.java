/*
 * Hosts three tabbed pages (category, recent hot, hot) in a ViewPager fed by a
 * CategoryPagerAdapter that uses the child fragment manager.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;

public class CategoryFragment extends Fragment {
    ViewPager viewPager;
    View rootView;

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and returned again on later calls, so the pager and its
        // pages are built only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category, container, false);
            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            viewPager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager()));
            // A limit of 2 keeps all three pages alive whichever one is shown.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
            // Titles are set after setupWithViewPager, which creates the tabs from the adapter.
            // getTabAt(2) needs the adapter to supply at least three pages.
            tabLayout.getTabAt(0).setText(R.string.tab_title_category);
            tabLayout.getTabAt(1).setText(R.string.tab_title_recent_hot);
            tabLayout.getTabAt(2).setText(R.string.tab_title_hot);
        }
        return rootView;
    }
}
