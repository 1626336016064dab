package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class LockEditionFlow extends EditionFlow {

    public LockEditionFlow(BaseController controller) {
        super(controller);
    }
}
