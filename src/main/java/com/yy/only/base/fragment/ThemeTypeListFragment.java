/*
 * Shows a grid of theme categories and opens a category screen when one is tapped. onCreate fills
 * themeTypes from the JSON list cached in preferences, so the grid has content at once, and then
 * asks the network helper for fresh categories through a callback that holds this fragment.
 * saveHistory writes the current list back under the same key, so the next launch starts from it.
 * The grid and its adapter are rebuilt in each onCreateView and dropped in onDestroyView, while
 * the list and image loader live for the whole fragment.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.ThemeTypeActivity;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.LogUtils;
import com.yy.only.diy.model.ThemeTypeModel;

import java.util.ArrayList;

public class ThemeTypeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ImageLoader loader;
    private View rootView;
    private GridView gridView;
    ThemeTypeListAdapter adapter;

    ArrayList<ThemeTypeModel> themeTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.log("ThemeTypeListFragment::onCreate");
        super.onCreate(savedInstanceState);
        loader = new ImageLoader();
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parent is looked up before the fields are nulled, so the inflated tree is detached
        // from whatever container still holds it.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Clearing the adapter and listener breaks the grid's references back to this fragment
        // before the view fields are dropped.
        gridView.setAdapter(null);
        gridView.setOnItemClickListener(null);
        rootView = null;
        gridView = null;
        adapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_theme_type_list, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);

        adapter = new ThemeTypeListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        return rootView;
    }

    /**
     * Stores the whole list as one JSON string under the same key that loadHistory reads.
     */
    final void saveHistory() {
        PrefStorage.putString("HISTORY_THEME_TYPE_LIST", new Gson().toJson(themeTypes));
    }

    private void loadHistory() {
        themeTypes.clear();
        String historyThemeTypeList = PrefStorage.getString("HISTORY_THEME_TYPE_LIST", "");
        if (!TextUtils.isEmpty(historyThemeTypeList)) {
            try {
                // The type token supplies the generic list type that Gson needs to build
                // ThemeTypeModel elements. A malformed string ends up in the catch and leaves the
                // list empty.
                ArrayList<ThemeTypeModel> models = new Gson().fromJson(historyThemeTypeList, new ThemeTypeListTypeToken(this).getType());
                if (models != null) {
                    themeTypes.addAll(models);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshList() {
        // A fresh list replaces the old one, so anything still holding the previous list no longer
        // sees later changes.
        themeTypes = new ArrayList<>();
        loadHistory();
        // When onCreate calls this, no view exists yet and the adapter is null, so the notify is
        // skipped. The adapter made later in onCreateView picks up the cached list directly.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        NetroidHelper.requestThemeTypes(new ThemeTypeListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ThemeTypeActivity.class);
        intent.putExtra("EXTRA_KEY_TYPE", 2);
        // position indexes themeTypes directly, which assumes the grid shows that list in the same
        // order.
        intent.putExtra("EXTRA_KEY_CATEGORY_TITLE", themeTypes.get(position).getTypeName());
        intent.putExtra("EXTRA_KEY_CATEGORY_TAG_ID", themeTypes.get(position).getTypeCode());

        startActivityForResult(intent, 7);
    }
}
