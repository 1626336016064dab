package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class LightEditionFlow extends EditionFlow {

    public LightEditionFlow(BaseController controller) {
        super(controller);
    }
}
