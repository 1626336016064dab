/*
 * Keeps the loaded wallpapers, the extra views, a loading flag, a failure flag and the server's
 * total. loadData clears everything and starts again, while loadMore appends one more page.
 * isLoading makes both return early. loadMore does not set the flag itself; it attaches actions on
 * subscribe and on terminate. onDataLoaded appends a successful page and records the total, and
 * hasMore compares the loaded count with that total. Each item view carries a ListItemHolder in
 * its tag so that binding the same URL again skips the image load.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.yy.only.base.activity.BaseThemeActivity;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ExtraViewLoader;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.ListItemView;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;

import java.util.ArrayList;

import rx.Observable;

/**
 * A paged wallpaper list with extra views mixed in. Each load zips one page from the server with
 * one extra-view load (both answer on the main thread); a tap hands the list to the host activity,
 * which opens the pager.
 */
public abstract class BaseWallpaperListFragment extends Fragment {
    final ArrayList<WallpaperModel> wallpapers = new ArrayList<>();
    final ArrayList<ExtraView> extraViews = new ArrayList<>();
    final ArrayList<ExtraView> newExtraViews = new ArrayList<>();
    boolean isLoading;
    boolean loadFailed;
    /**
     * Starts at 0, so hasMore is false until a successful load reports a total.
     */
    long total;
    ExtraViewLoader extraViewLoader;
    BaseAdapter adapter;

    protected abstract JsonObjectRequest createRequest(int offset, int limit, Listener<JSONObject> listener);

    final JsonObjectRequest requestWallpapers(int offset, int limit, Listener<JSONObject> listener) {
        return createRequest(offset, limit, listener);
    }

    public void loadData() {
        if (isLoading) {
            return;
        }
        // Skipped entirely while a load is running, so that load's page never lands in a freshly
        // cleared list.
        wallpapers.clear();
        extraViews.clear();
        newExtraViews.clear();
        total = 0;
        loadFailed = false;
        refreshAdapter();
        loadMore();
    }

    void loadMore() {
        // Without an activity, neither the extra-view loader nor the host can be reached, so
        // nothing loads.
        if (isLoading || getActivity() == null) {
            return;
        }
        // Created lazily, once an activity exists.
        if (extraViewLoader == null) {
            extraViewLoader = new ExtraViewLoader(getActivity());
        }
        Observable.zip(Observable.create(new WallpaperListOnSubscribe(this)),
                Observable.create(new WallpaperListLoader(this, extraViews.size())), new PairCombiner(this))
                .doOnSubscribe(new LoadingTrueAction(this))
                .doOnTerminate(new LoadingFalseAction(this))
                .subscribe(new ResultSubscriber(this));
    }

    boolean hasMore() {
        // With 36 loaded and a total of 100 this is true. After a failure it stays false until
        // loadData resets loadFailed.
        return !loadFailed && wallpapers.size() < total;
    }

    protected void onDataLoaded(boolean success, ArrayList<WallpaperModel> data, long total) {
        // A failed or null page leaves the loaded list and total untouched. loadFailed still
        // records the outcome.
        if (success && data != null) {
            wallpapers.addAll(data);
            this.total = total;
        }
        loadFailed = !success;
        refreshAdapter();
    }

    final void onExtraViewsLoaded() {
        refreshAdapter();
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    View createWallpaperView(ViewGroup parent) {
        ListItemView itemView = new ListItemView(parent.getContext());
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every item is a fixed 110 × 180 dp, center-cropped.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(110), DisplayUtils.dpToPx(180)));
        ListItemHolder holder = new ListItemHolder();
        holder.itemView = itemView;
        itemView.setTag(holder);
        return itemView;
    }

    void bindWallpaperView(View view, WallpaperModel model) {
        ListItemHolder holder = (ListItemHolder) view.getTag();
        String url = model.getMiddleUrl();
        // A recycled view already showing this URL is not reloaded. A null URL leaves whatever
        // image the view had.
        if (url != null && !url.equals(holder.url)) {
            holder.url = url;
            holder.itemView.loadImage(url);
        }
    }

    View createItemView() {
        return new View(getActivity());
    }

    void openWallpaper(int gridPosition) {
        // The host receives the full lists, the tapped grid position and the loaded count.
        if (getActivity() instanceof BaseThemeActivity) {
            ((BaseThemeActivity) getActivity()).onWallpaperPicked(wallpapers, extraViews, gridPosition, wallpapers.size());
        }
    }
}
