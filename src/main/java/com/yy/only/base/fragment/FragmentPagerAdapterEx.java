/*
 * Pager adapter that remembers which fragment sits at each position while it is instantiated, so
 * callers can reach a live page: instantiateItem records what the base adapter returns and
 * destroyItem forgets it.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapterEx extends FragmentPagerAdapter {
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentPagerAdapterEx(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stores the instance the base class returned, which may be one the FragmentManager
        // already held rather than a new one.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position not yet instantiated or already destroyed.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
