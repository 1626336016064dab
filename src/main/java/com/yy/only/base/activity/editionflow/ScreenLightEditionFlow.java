package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of a screen-light element (type 129).
 */
public class ScreenLightEditionFlow extends EditionFlow {

    public ScreenLightEditionFlow(BaseController controller) {
        super(controller);
    }
}
