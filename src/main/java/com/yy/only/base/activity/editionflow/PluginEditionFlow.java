package com.yy.only.base.activity.editionflow;

import com.yy.only.base.controller.BaseController;

public class PluginEditionFlow extends EditionFlow {

    public PluginEditionFlow(BaseController controller) {
        super(controller);
    }
}
