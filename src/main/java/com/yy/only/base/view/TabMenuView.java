/*
 * Builds a tab host with one tab per sticky type from the shared StickyTypes list, skipping types
 * whose titles appear in tabTypes. Each tab's content is created by a StickyTabContentFactory, and
 * bitmaps picked in any tab come back through callbackAdapter to onBitmapSelected and then to the
 * callback. setTabTypes must be called before createView to filter tabs, while the callback is
 * read at selection time.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.utils.StickyTypes;
import com.yy.only.diy.model.StickyTypeModel;

public class TabMenuView {
    private TabHost tabHost;
    private BitmapCallback callback;
    private String[] tabTypes;

    /**
     * Shared by every tab's pager; package-visible for StickyTabContentFactory.
     */
    MenuBitmapListener callbackAdapter = new TabBitmapCallback(this);

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public void setTabTypes(String[] tabTypes) {
        this.tabTypes = tabTypes;
    }

    public View createView(Context context) {
        tabHost = (TabHost) View.inflate(context, R.layout.sticky_menu_view_tab_host_layout, null);
        // A TabHost inflated from a layout needs setup before tabs can be added.
        tabHost.setup();
        for (StickyTypeModel model : StickyTypes.getInstance().getTypes()) {
            boolean show = true;

            // Types whose title is listed are left out
            if (tabTypes != null) {
                for (String title : tabTypes) {
                    if (title.equals(model.getTitle())) {
                        show = false;
                        break;
                    }
                }
            }

            if (show) {
                // The tab tag is the type number as a string.
                TabHost.TabSpec tabSpec = tabHost.newTabSpec("" + model.getType());
                tabSpec.setIndicator(TabIndicatorFactory.createIndicator(context, model.getTitle()));
                tabSpec.setContent(new StickyTabContentFactory(this, context, model));
                tabHost.addTab(tabSpec);
            }
        }
        return tabHost;
    }

    protected void onBitmapSelected(Bitmap bitmap, boolean canChangeColor) {
        if (callback != null) {
            callback.onBitmapSelected(bitmap, canChangeColor);
        }
    }
}
