package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of a DIY tool element (type 38).
 */
public class DiyToolsEditionFlow extends EditionFlow {

    public DiyToolsEditionFlow(BaseController controller) {
        super(controller);
    }
}
