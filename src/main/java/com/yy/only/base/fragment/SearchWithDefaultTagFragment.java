/*
 * Shows the hot theme tags of the search screen in a grid and passes a tapped tag to the host
 * activity. Creating the view starts a request for up to 50 tags from index 0, which
 * SearchDefaultTagCallback handles. The empty view gets its own click listener for retry. onAttach
 * casts the host to both ThemeSearchActivity and OnTagSelectedListener, so the host must implement
 * both, and onDetach clears both references.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.activity.ThemeSearchActivity;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.ThemeTagModel;

import java.util.ArrayList;

/**
 * First page of the theme search: the hot tags; a tap searches by that tag.
 */
public class SearchWithDefaultTagFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    GridView tagGridView;
    View emptyView;
    DefaultTagAdapter tagAdapter;
    ThemeSearchActivity activity;
    private OnTagSelectedListener listener;

    String[] colors = {"#F279AC", "#74B3F1", "#FF794D", "#65CC5C", "#FFAF40", "#F76874",
            "#98CD60", "#36CFC2", "#608EE8", "#837BD8"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ThemeSearchActivity) activity;
        listener = (OnTagSelectedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.theme_search_default_tag, container, false);
        tagGridView = (GridView) root.findViewById(R.id.tag_grid);
        emptyView = root.findViewById(R.id.retry_layout);
        emptyView.setOnClickListener(new SearchWithDefaultTagClickListener(this));
        tagAdapter = new DefaultTagAdapter(this);
        search();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is unhooked from the grid before the view references are dropped, so the
        // destroyed grid does not keep holding it.
        tagGridView.setAdapter(null);
        tagGridView = null;
        emptyView = null;
    }

    final void search() {
        NetroidHelper.requestThemeTags(0, 50, new SearchDefaultTagCallback(this));
    }

    /**
     * Returns the same list when it is null or has at most num items; otherwise it returns a new
     * list of the first num items. For example, 50 tags with num 10 gives a copy of items 0 to 9,
     * and the input list is left unchanged.
     */
    final ArrayList<ThemeTagModel> limitTags(ArrayList<ThemeTagModel> tags, int num) {
        if (tags == null || tags.size() <= num) {
            return tags;
        }
        return new ArrayList<>(tags.subList(0, num));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is null after onDetach, so a tap that arrives late is ignored.
        if (listener != null) {
            listener.onTagSelected(tagAdapter.getTag(position));
        }
    }
}
