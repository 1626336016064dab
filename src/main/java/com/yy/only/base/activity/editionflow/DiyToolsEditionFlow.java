package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class DiyToolsEditionFlow extends EditionFlow {

    public DiyToolsEditionFlow(BaseController controller) {
        super(controller);
    }
}
