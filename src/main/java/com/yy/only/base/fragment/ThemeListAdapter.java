package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.ad.feed.AdViewFactory;

/**
 * List adapter over themes interleaved with extra views, using the same AdGridHelper mapping as
 * the wallpaper pager.
 */
public class ThemeListAdapter extends BaseListAdapter {
    final BaseThemeListFragment fragment;

    public ThemeListAdapter(BaseThemeListFragment basethemelistfragment) {
        fragment = basethemelistfragment;
    }

    public int getCount() {
        return AdGridHelper.getCount(fragment.themes.size(), fragment.extraViews.size());
    }

    /**
     * Type 0 maps to themes and type 1 to extraViews. Other types, such as the loading row, have
     * no item.
     */
    public Object getItem(int i) {
        int j = getItemViewType(i);
        if (j == 0) {
            return fragment.themes.get(AdGridHelper.getContentPosition(i, fragment.themes.size(), fragment.extraViews.size()));
        }
        if (j == 1) {
            return fragment.extraViews.get(AdGridHelper.getAdPosition(i, fragment.themes.size(), fragment.extraViews.size()));
        } else {
            return null;
        }
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Returned values must lie below getViewTypeCount, or ListView recycling breaks.
     */
    public int getItemViewType(int position) {
        return AdGridHelper.getItemType(position, fragment.themes.size(), fragment.extraViews.size());
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        int j = getItemViewType(i);
        AdViewFactory adviewfactory = AdGridHelper.getAdViewFactory(fragment.getActivity());
        // A recycled view always has the same type as the row, so it is only rebound here, never
        // re-created. The loading view is never bound.
        if (view == null) {
            if (j == 0) {
                view = fragment.createThemeView(viewgroup);
            } else if (j == 1) {
                view = adviewfactory.createView(viewgroup);
            } else if (j == 1) {
                view = adviewfactory.createView(viewgroup);
            } else if (j == 2) {
                view = fragment.createLoadingView();
            }
        }
        if (j == 0) {
            fragment.bindThemeView(view, fragment.themes.get(AdGridHelper.getContentPosition(i, fragment.themes.size(), fragment.extraViews.size())));
        } else if (j == 1) {
            adviewfactory.bindView(view, fragment.extraViews.get(AdGridHelper.getAdPosition(i, fragment.themes.size(), fragment.extraViews.size())));
        } else if (j == 1) {
            adviewfactory.bindView(view, fragment.extraViews.get(AdGridHelper.getAdPosition(i, fragment.themes.size(), fragment.extraViews.size())));
        }
        return view;
    }

    public int getViewTypeCount() {
        return AdGridHelper.getViewTypeCount();
    }

}
