/*
 * Builds a tab's content for one sticky type: a StickyTypeViewPager set up with the type model,
 * centered in a frame at full width and 150 dp tall.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.diy.model.StickyTypeModel;

class StickyTabContentFactory implements TabHost.TabContentFactory {
    final Context context;
    final StickyTypeModel model;
    final TabMenuView owner;

    StickyTabContentFactory(TabMenuView owner, Context context, StickyTypeModel model) {
        this.owner = owner;
        this.context = context;
        this.model = model;
    }

    @Override
    public View createTabContent(String s) {
        StickyTypeViewPager stickyViewPager = new StickyTypeViewPager(context);
        stickyViewPager.setStickyTypeModel(model);
        // Bitmaps picked in this pager go through the menu's shared adapter to the menu's
        // callback.
        stickyViewPager.setBitmapListener(owner.callbackAdapter);
        FrameLayout layout = new FrameLayout(context);
        layout.addView(stickyViewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(150.0F), Gravity.CENTER));
        return layout;
    }
}
