/*
 * Edition action holding a controller and an element. perform opens the text editor for that
 * element from the controller's activity, the same call TextEditionAction makes.
 */
package com.yy.only.base.controller;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.utils.ThemeNavigator;

class OpenTextEditorAction implements EditionAction {
    final DiyToolbarController controller;
    final BaseElement element;

    OpenTextEditorAction(DiyToolbarController controller, BaseElement element) {
        this.controller = controller;
        this.element = element;
    }

    @Override
    public void perform() {
        ThemeNavigator.openTextEditor(controller.getActivity(), element);
    }
}
