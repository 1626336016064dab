/*
 * Placeholder tab page: it shows only the ring tab title, centered in a plain TextView built in
 * code with no layout file.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.R;

public class RingFragment extends Fragment {

    public RingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.tab_title_ring);
        return textView;
    }

    /**
     * True only while the fragment is resumed and its user-visible hint is set, so a resumed page
     * that a pager keeps off screen reports false.
     */
    public boolean isActive() {
        return isResumed() && getUserVisibleHint();
    }
}
