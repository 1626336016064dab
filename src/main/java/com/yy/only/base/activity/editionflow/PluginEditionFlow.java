package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

/**
 * Edition flow of a plugin element (type 128).
 */
public class PluginEditionFlow extends EditionFlow {

    public PluginEditionFlow(BaseController controller) {
        super(controller);
    }
}
