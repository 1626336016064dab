/*
 * Hosts two tabs, my themes and my wallpapers, in a pager fed by MyPagerAdapter.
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

public class MyFragment extends Fragment {
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.my_view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new MyPagerAdapter(this, getChildFragmentManager()));
        TabLayout tabs = (TabLayout) root.findViewById(R.id.my_tabs);
        tabs.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the adapter; this
        // needs the adapter to give at least two pages.
        tabs.getTabAt(0).setText(R.string.my_themes);
        tabs.getTabAt(1).setText(R.string.my_wallpapers);
        return root;
    }
}
