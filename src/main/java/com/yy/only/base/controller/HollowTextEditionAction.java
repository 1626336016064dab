/*
 * Edition action that DiyToolbarController.attachEditionAction attaches to each hollow-text
 * element; perform opens the hollow-text editor for the stored element from the toolbar
 * controller's activity.
 */
package com.yy.only.base.controller;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.utils.ThemeNavigator;

class HollowTextEditionAction implements EditionAction {

    final DiyToolbarController toolbar;
    final BaseElement element;

    HollowTextEditionAction(DiyToolbarController toolbar, BaseElement element) {
        this.toolbar = toolbar;
        this.element = element;
    }

    @Override
    public void perform() {
        ThemeNavigator.openHollowTextEditor(toolbar.getActivity(), element);
    }
}
