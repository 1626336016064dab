package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of a danmaku element (type 130).
 */
public class DanmakuEditionFlow extends EditionFlow {

    public DanmakuEditionFlow(BaseController controller) {
        super(controller);
    }
}
