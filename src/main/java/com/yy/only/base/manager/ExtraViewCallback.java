package com.yy.only.base.manager;

import java.util.ArrayList;

/**
 * Answer of an ExtraViewLoader: the loaded views, or an error code.
 */
public interface ExtraViewCallback {
    void onLoaded(ArrayList<ExtraView> views);

    void onError(int error);
}
