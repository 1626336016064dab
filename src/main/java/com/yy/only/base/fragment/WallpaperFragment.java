/*
 * Hosts the wallpaper tabs in a ViewPager with a TabLayout, and has a button that opens wallpaper
 * search. The view is inflated only once and then reused, so the child pages and tabs survive
 * onDestroyView. There are three pages, or four when the config's ring switch is on, and each tab
 * gets a custom text view whose color follows its selected state.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.config.ConfigManager;

public class WallpaperFragment extends Fragment {

    ViewPager viewPager;
    FragmentPagerAdapterEx pagerAdapter;
    /**
     * Kept after onDestroyView, so a later onCreateView returns the same tree instead of
     * rebuilding the pager.
     */
    View rootView;

    public WallpaperFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("WallpaperFragment", "onCreateView");
        if (rootView == null) {
            // The fourth page exists only when the config enables the ring switch. The adapter
            // gets this count and decides the page contents.
            int totalCount = 3;
            if (ConfigManager.getInstance().isRingSwitch()) {
                totalCount++;
            }
            rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            rootView.findViewById(R.id.wallpaper_search).setOnClickListener(
                    v -> startActivity(new Intent(getActivity(), WallpaperSearchActivity.class)));
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager(), totalCount);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 3 on each side keeps all pages alive, even the fourth one, however far
            // the user swipes.
            viewPager.setOffscreenPageLimit(3);
            // setupWithViewPager creates the tabs from the adapter, so the custom views can only
            // be set after this call.
            tabLayout.setupWithViewPager(viewPager);
            TextView tabView = createTabView(R.string.tab_title_recommend);
            // Only the first tab starts selected, so it is highlighted before the user makes any
            // choice.
            tabView.setSelected(true);
            tabLayout.getTabAt(0).setCustomView(tabView);
            tabLayout.getTabAt(1).setCustomView(createTabView(R.string.tab_title_category));
            tabLayout.getTabAt(2).setCustomView(createTabView(R.string.tab_title_hot));
            // getTabAt returns null when the index is out of range, so the ring tab is set up only
            // when a fourth page exists.
            TabLayout.Tab tab = tabLayout.getTabAt(3);
            if (tab != null) {
                tab.setCustomView(createTabView(R.string.tab_title_ring));
            }
        }
        return rootView;
    }

    /**
     * Returns null for the category page at index 1, and for any page that is not a
     * BaseWallpaperListFragment.
     */
    public BaseWallpaperListFragment getCurrentListFragment() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 1) {
            return null;
        }
        Fragment fragment = pagerAdapter.getFragment(currentItem);
        if (fragment instanceof BaseWallpaperListFragment) {
            return (BaseWallpaperListFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("WallpaperFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.i("WallpaperFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i("WallpaperFragment", "onDestroyView");
        super.onDestroyView();
    }

    TextView createTabView(int titleResId) {
        TextView textView = new TextView(getActivity());
        // A color state list lets the text color follow the tab's selected state.
        textView.setTextColor(getResources().getColorStateList(R.color.menu_view_tab_indicator_text_color));
        textView.setText(titleResId);
        // A plain float size is read as scaled pixels, so this is 15sp.
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    RingFragment ringFragment;

    /**
     * False until ringFragment is set. After that it reports that fragment's own active state.
     */
    public boolean isRingActive() {
        return ringFragment != null && ringFragment.isActive();
    }
}
