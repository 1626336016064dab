package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of the slide lock (type 4): its text through the edit button.
 */
public class LockEditionFlow extends EditionFlow {

    public LockEditionFlow(BaseController controller) {
        super(controller);
    }
}
