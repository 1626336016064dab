/*
 * All list state lives on the fragment: loaded themes, extra views, loading and failed flags, and
 * the server's total. loadMore exits while a load runs or once every theme is loaded. Otherwise it
 * zips one theme request with one extra-view load through helper objects that hold this fragment.
 * onThemesLoaded replaces the list wholesale instead of appending. refreshList updates the adapter
 * and switches the retry and empty views, and it does nothing while no view exists. refresh
 * cancels the running subscription and clears all state before loading again. Subclasses supply
 * requestThemes and can swap the layout, adapter and item views.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.R;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.manager.ExtraViewLoader;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.ThemeStateManager;
import com.yy.only.base.view.ThemeListItemView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * Paged theme list with extra views (ads). Each load asks the server for the first
 * themes.size() + PAGE_SIZE themes, zipped with the next extra views; the list grows when it is
 * scrolled to its end. A tap hands the list to the host activity (ThemeListCallback).
 */
public abstract class BaseThemeListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * The request size grows by this step: 12 themes first, then 24, then 36.
     */
    static final int PAGE_SIZE = 12;

    final ArrayList<ThemePackageModel> themes = new ArrayList<>();
    final ArrayList<ExtraView> extraViews = new ArrayList<>();
    final ArrayList<ExtraView> loadedExtraViews = new ArrayList<>();
    ExtraViewLoader extraViewLoader;
    AbsListView listView;
    BaseAdapter adapter;
    View retryLayout;
    View emptyView;
    boolean loading;
    boolean failed;
    /**
     * -1 means the total is still unknown, which turns off loadMore's end-of-list check until the
     * first successful load.
     */
    long total = -1;
    /**
     * Kept so refresh and onDestroy can cancel a load that is still running.
     */
    private Subscription subscription;

    abstract void requestThemes(int offset, int count, Listener listener);

    int getLayoutId() {
        return R.layout.fragment_theme_grid;
    }

    BaseAdapter createAdapter() {
        return new ThemeListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraViewLoader = new ExtraViewLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(R.id.theme_list);
        retryLayout = root.findViewById(R.id.retry_layout);
        emptyView = root.findViewById(R.id.empty_view);
        root.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // A recreated view whose themes survived is bound to them again instead of reloading.
        if (themes.isEmpty()) {
            loadMore();
        } else {
            refreshList();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing adapter makes refreshList a no-op until onCreateView runs again.
        listView.setOnScrollListener(null);
        listView = null;
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void refresh() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The cancelled load will not clear loading, so it is reset here, or the loadMore below
        // would exit straight away.
        loading = false;
        failed = false;
        total = -1;
        themes.clear();
        extraViews.clear();
        loadedExtraViews.clear();
        refreshList();
        loadMore();
    }

    final void loadMore() {
        // With total 30 and 30 themes loaded, this returns without a request.
        if (loading || (total >= 0 && themes.size() >= total)) {
            return;
        }
        loading = true;
        failed = false;
        // Runs with loading already true, so the empty view stays hidden while the request is
        // running.
        refreshList();
        // The theme request always counts from the start. With 24 themes loaded it asks for 24 +
        // 12 = 36. The extra-view load continues from extraViews.size().
        subscription = Observable.zip(Observable.create(new ThemeListOnSubscribe(this, themes.size() + PAGE_SIZE)),
                Observable.create(new ThemeListLoader(this, extraViews.size())), new ThemeCombiner(this))
                .subscribe(new ThemeListSubscriber(this));
    }

    void onThemesLoaded(boolean success, ArrayList<ThemePackageModel> list, long total) {
        loading = false;
        // A failure keeps the themes already shown and only sets failed.
        failed = !success;
        if (success) {
            themes.clear();
            themes.addAll(list);
            this.total = total;
        }
        refreshList();
    }

    void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Retry appears only when a failure left nothing to show. Empty appears only after a
        // successful load that returned no themes.
        retryLayout.setVisibility(failed && themes.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!failed && !loading && themes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    View createThemeView(ViewGroup parent) {
        return new ThemeListItemView(getActivity());
    }

    void bindThemeView(View view, ThemePackageModel themePackage) {
        ThemeListItemView itemView = (ThemeListItemView) view;
        itemView.loadImage(themePackage.getThumbUrl());
        // The corner icon marks VIP themes that ThemeStateManager does not report as unlocked. The
        // label marks the theme that is currently applied.
        itemView.setCornerIconVisible(themePackage.isVip() && !ThemeStateManager.getInstance().isUnlocked(themePackage.getThemeID()));
        itemView.setLabelVisible(ThemeManager.getCurrentThemeId().equals(themePackage.getThemeID()));
    }

    View createLoadingView() {
        return new ProgressBar(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only view type 0 counts as a theme. The host receives the full theme and extra-view
        // lists with the tapped position.
        if (parent.getAdapter().getItemViewType(position) == 0 && getActivity() instanceof ThemeListCallback) {
            ((ThemeListCallback) getActivity()).onThemesLoaded(themes, extraViews, position, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With the first visible item at 20 and 4 items visible out of 24, the end is reached and
        // loadMore runs. A failure stops scroll-driven loads until refresh clears failed. An empty
        // list never loads from scrolling, so the first load comes from onCreateView.
        if (!failed && themes.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
