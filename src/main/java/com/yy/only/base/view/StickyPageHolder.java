/*
 * Shows the pager's resource ids and sticky models as pages of grids, counting ten items to a
 * page. Each page inflates a grid layout whose adapter and click listener get this holder and the
 * page index. The page is added to the container, and the page is removed again when the pager
 * drops it.
 */
package com.yy.only.base.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yy.only.base.R;

class StickyPageHolder extends PagerAdapter {
    final StickyImageViewPager pager;

    StickyPageHolder(StickyImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        int resourceCount = pager.resourceIds != null ? pager.resourceIds.length : 0;
        // Adding 9 rounds up to whole pages: 23 resource ids and 4 sticky models give (27 + 9) /
        // 10 = 3 pages, and no items give 0.
        return (resourceCount + pager.stickyModels.size() + 9) / 10;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.sticky_gridview, null);
        GridView gridView = (GridView) view.findViewById(R.id.sticky_grid_view);
        gridView.setAdapter(new ResourceGridAdapter(this, position));
        gridView.setOnItemClickListener(new ResourceGridItemClickListener(this, position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
