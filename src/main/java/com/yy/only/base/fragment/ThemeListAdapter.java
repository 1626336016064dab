/*
 * Feeds a list or grid with the fragment's themes and extra views merged into one sequence. For
 * each position, AdGridHelper decides whether it holds a theme (type 0), an extra view (type 1) or
 * a loading row (type 2), and maps the position back to an index in the matching list. Every
 * method reads the fragment's two lists as they are at call time.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.ad.feed.AdViewFactory;

public class ThemeListAdapter extends BaseListAdapter {
    final BaseThemeListFragment fragment;

    public ThemeListAdapter(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return AdGridHelper.getCount(fragment.themes.size(), fragment.extraViews.size());
    }

    public Object getItem(int position) {
        // Any type other than 0 or 1 has no backing object, so null is returned, as for the
        // loading row.
        int type = getItemViewType(position);
        if (type == 0) {
            return fragment.themes.get(AdGridHelper.getContentPosition(position, fragment.themes.size(), fragment.extraViews.size()));
        }
        if (type == 1) {
            return fragment.extraViews.get(AdGridHelper.getAdPosition(position, fragment.themes.size(), fragment.extraViews.size()));
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return AdGridHelper.getItemType(position, fragment.themes.size(), fragment.extraViews.size());
    }

    public View getView(int position, View view, ViewGroup parent) {
        // A view is created only when none is recycled. A recycled view already has the right
        // type, because the list reuses views by getItemViewType. Types 0 and 1 are then bound to
        // this position's item; a type 2 view is returned unbound.
        int type = getItemViewType(position);
        AdViewFactory factory = AdGridHelper.getAdViewFactory(fragment.getActivity());
        if (view == null) {
            if (type == 0) {
                view = fragment.createThemeView(parent);
            } else if (type == 1) {
                view = factory.createView(parent);
            } else if (type == 2) {
                view = fragment.createLoadingView();
            }
        }
        if (type == 0) {
            fragment.bindThemeView(view, fragment.themes.get(AdGridHelper.getContentPosition(position, fragment.themes.size(), fragment.extraViews.size())));
        } else if (type == 1) {
            factory.bindView(view, fragment.extraViews.get(AdGridHelper.getAdPosition(position, fragment.themes.size(), fragment.extraViews.size())));
        }
        return view;
    }

    /**
     * This count must cover every value getItemViewType returns, or the list could hand back a
     * recycled view of the wrong kind.
     */
    public int getViewTypeCount() {
        return AdGridHelper.getViewTypeCount();
    }

}
