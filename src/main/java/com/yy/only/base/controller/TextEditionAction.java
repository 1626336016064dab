/*
 * Edition action that attachEditionAction attaches to each text element; perform opens the text
 * editor for the stored element from the toolbar controller's activity.
 */
package com.yy.only.base.controller;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.utils.ThemeNavigator;

class TextEditionAction implements EditionAction {

    final DiyToolbarController toolbar;
    final BaseElement element;

    TextEditionAction(DiyToolbarController toolbar, BaseElement element) {
        this.toolbar = toolbar;
        this.element = element;
    }

    @Override
    public void perform() {
        ThemeNavigator.openTextEditor(toolbar.getActivity(), element);
    }
}
