/*
 * Edition action that attachEditionAction attaches to each slide-lock element; perform opens the
 * slide-lock editor screen for the stored element from the controller's activity.
 */
package com.yy.only.base.controller;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.utils.ThemeNavigator;

class LockEditionAction implements EditionAction {

    final DiyToolbarController toolbar;
    final BaseElement element;

    LockEditionAction(DiyToolbarController toolbar, BaseElement element) {
        this.toolbar = toolbar;
        this.element = element;
    }

    @Override
    public void perform() {
        ThemeNavigator.openSlideLockEditor(toolbar.getActivity(), element);
    }
}
