/*
 * Pages through the fragment's wallpapers and extra views as merged by AdGridHelper.
 * instantiateItem builds one page per position and returns the view itself as the page key, which
 * isViewFromObject and destroyItem depend on. After a wallpaper is applied, getItemPosition marks
 * the old and new wallpapers' pages for rebuilding, so a data change redraws them.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.diy.model.WallpaperModel;

class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperViewPagerFragment fragment;

    WallpaperPagerAdapter(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return AdGridHelper.getCount(fragment.wallpapers.size(), fragment.extraViews.size());
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Type 0 pages are wallpapers, tagged with their model for getItemPosition, and type 1
        // pages are extra views. Any other type yields null and nothing is added to the container.
        int type = AdGridHelper.getItemType(position, fragment.wallpapers.size(), fragment.extraViews.size());
        View view = null;
        if (type == 0) {
            view = fragment.createWallpaperView(container, AdGridHelper.getContentPosition(position, fragment.wallpapers.size(), fragment.extraViews.size()));
            view.setTag(fragment.wallpapers.get(AdGridHelper.getContentPosition(position, fragment.wallpapers.size(), fragment.extraViews.size())));
        } else if (type == 1) {
            view = fragment.createExtraView(container, AdGridHelper.getAdPosition(position, fragment.wallpapers.size(), fragment.extraViews.size()));
        }

        if (view != null) {
            view.setOnClickListener(new PagerItemClickListener(this));
            container.addView(view);
            return view;
        } else {
            return view;
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getItemPosition(Object object) {
        Object tag = ((View) object).getTag();
        if (tag != null && (tag instanceof WallpaperModel)) {
            String wallpaperId = ((WallpaperModel) tag).getWallpaperId();
            // Pages of the current or the previous wallpaper are rebuilt (POSITION_NONE)
            if (LockWallpaperManager.getCurrentWallpaperId().equals(wallpaperId) || fragment.savedWallpaperId.equals(wallpaperId)) {
                return POSITION_NONE;
            }
        }
        // Extra-view pages carry no model tag and, like pages of other wallpapers, keep their
        // position.
        return super.getItemPosition(object);
    }
}
