/*
 * Handler that turns message 1 into a long press on the controller's pressedElement. The stage
 * handles it only when an element is pressed, its type is not fixed and the controller accepts the
 * press; all other message codes are ignored.
 */
package com.yy.only.base.controller;

import android.os.Handler;
import android.os.Message;

import com.yy.only.diy.ElementTypeChecker;

class ElementMessageHandler extends Handler {

    final BaseController owner;

    ElementMessageHandler(BaseController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (owner.pressedElement != null
                        && !ElementTypeChecker.isFixed((owner.pressedElement.getElementType()))
                        && owner.canHandlePress(owner.pressedElement)) {
                    owner.getStage()
                            .handleLongPress(owner.pressedElement);
                }
        }

    }

}
