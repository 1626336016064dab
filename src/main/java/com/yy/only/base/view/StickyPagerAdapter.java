/*
 * Pager adapter for one sticky type: each page inflates a grid whose adapter and click listener
 * are bound to that page index, and the page count comes from the pager for the current model
 * count.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yy.only.base.R;

class StickyPagerAdapter extends PagerAdapter {
    final StickyTypeViewPager pager;

    StickyPagerAdapter(StickyTypeViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return pager.getPageCount(pager.stickyModels.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sticky_gridview, null);
        GridView gridView = (GridView) view.findViewById(R.id.sticky_grid_view);
        gridView.setAdapter(new StickyGridAdapter(this, position));
        gridView.setOnItemClickListener(new StickyGridItemClickListener(this, position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null)
            container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a new
        // model count takes effect.
        return POSITION_NONE;
    }
}
