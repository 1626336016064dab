package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class ScreenLightEditionFlow extends EditionFlow {

    public ScreenLightEditionFlow(BaseController controller) {
        super(controller);
    }
}
