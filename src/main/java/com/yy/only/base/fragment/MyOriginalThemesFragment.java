/*
 * Keeps one themes list that feeds the grid adapter: onResume rebuilds it from the original and
 * DIY theme records, and setThemes is the one place that replaces it, redraws the grid and shows
 * the action button only while the list is empty. The broadcast receiver comes from
 * createReceiver, a factory that subclasses override, and is registered in onCreate for the
 * fragment's whole lifetime. filterThemes prunes a given list to the ids still present in the
 * records.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.ThemeNavigator;
import com.yy.only.base.view.ThemeListItemView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The user's own themes (made and edited): a tap opens the theme pager in mode 2, the action button
 * starts a new theme. A theme with no thumbnail URL shows the thumbnail saved for its id. A change
 * of the records drops the themes removed.
 */
public class MyOriginalThemesFragment extends Fragment implements AdapterView.OnItemClickListener {
    final ArrayList<ThemePackageModel> themes = new ArrayList<>();
    private BroadcastReceiver receiver;
    private View actionButton;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return themes.size();
        }

        public Object getItem(int position) {
            return themes.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given one; the cast expects every row to come from this
            // adapter.
            ThemeListItemView view = convertView == null ? new ThemeListItemView(parent.getContext())
                    : (ThemeListItemView) convertView;
            String url = themes.get(position).getThumbUrl();
            view.loadImage(TextUtils.isEmpty(url)
                    ? "file://" + CacheUtils.getThumbnailPath(themes.get(position).getThemeID()) : url);
            return view;
        }
    };

    /**
     * Called once in onCreate; overriding it changes which receiver handles account changes.
     */
    BroadcastReceiver createReceiver() {
        return new ThemeChangeReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = createReceiver();
        // Registered for the fragment's lifetime, so changes can arrive while no view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter(AccountHelper.ACTION_ACCOUNT_CHANGED));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_themes, container, false);
        GridView grid = (GridView) root.findViewById(R.id.my_theme_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        actionButton = root.findViewById(R.id.my_theme_action);
        actionButton.setOnClickListener(new MyThemesClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so themes made or edited on other screens show on return.
        setThemes(loadRecords());
    }

    private static ArrayList<ThemePackageModel> loadRecords() {
        // Originals come first, with DIY themes appended after them.
        ArrayList<ThemePackageModel> list = AccountHelper.getInstance().getOriginalThemes().getThemes();
        list.addAll(AccountHelper.getInstance().getDiyThemes().getThemes());
        return list;
    }

    void filterThemes(ArrayList<ThemePackageModel> list) {
        // Ids from the current records; duplicates collapse in the set, and every entry of the
        // list sharing a kept id stays.
        HashSet<String> kept = new HashSet<>();
        for (ThemePackageModel theme : loadRecords()) {
            kept.add(theme.getThemeID());
        }
        // Removes through the iterator, editing the given list in place: e.g. A, B, C checked
        // against records A, C leaves A, C.
        for (Iterator<ThemePackageModel> it = list.iterator(); it.hasNext(); ) {
            if (!kept.contains(it.next().getThemeID())) {
                it.remove();
            }
        }
    }

    void setThemes(ArrayList<ThemePackageModel> list) {
        themes.clear();
        themes.addAll(list);
        adapter.notifyDataSetChanged();
        // actionButton is null until onCreateView runs, so earlier calls only update the data.
        if (actionButton != null) {
            actionButton.setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    void onActionButtonClick() {
        ThemeNavigator.openTheme(getActivity(), 0, null, null, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored when the host does not implement ThemeListCallback; otherwise it gets the whole
        // list, an empty extras list and the tapped position.
        if (getActivity() instanceof ThemeListCallback) {
            ((ThemeListCallback) getActivity()).onThemesLoaded(themes, new ArrayList<ExtraView>(), position, 2);
        }
    }
}
