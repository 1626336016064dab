package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of a light element (type 133).
 */
public class LightEditionFlow extends EditionFlow {

    public LightEditionFlow(BaseController controller) {
        super(controller);
    }
}
