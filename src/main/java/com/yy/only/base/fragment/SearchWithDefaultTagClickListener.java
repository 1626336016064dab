/*
 * Click listener that calls search on SearchWithDefaultTagFragment; the clicked view is ignored.
 */
package com.yy.only.base.fragment;

import android.view.View;

class SearchWithDefaultTagClickListener implements View.OnClickListener {
    final SearchWithDefaultTagFragment fragment;

    SearchWithDefaultTagClickListener(SearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.search();
    }
}
