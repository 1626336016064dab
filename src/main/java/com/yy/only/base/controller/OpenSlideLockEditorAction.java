/*
 * Edition action holding a controller and an element. perform opens the slide-lock editor for that
 * element from the controller's activity, the same call LockEditionAction makes.
 */
package com.yy.only.base.controller;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.utils.ThemeNavigator;

class OpenSlideLockEditorAction implements EditionAction {
    final DiyToolbarController controller;
    final BaseElement element;

    OpenSlideLockEditorAction(DiyToolbarController controller, BaseElement element) {
        this.controller = controller;
        this.element = element;
    }

    @Override
    public void perform() {
        ThemeNavigator.openSlideLockEditor(controller.getActivity(), element);
    }
}
