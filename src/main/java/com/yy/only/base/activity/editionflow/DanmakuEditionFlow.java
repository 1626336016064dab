package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class DanmakuEditionFlow extends EditionFlow {

    public DanmakuEditionFlow(BaseController controller) {
        super(controller);
    }
}
