/*
 * Receives the loaded extra views, or an integer error code.
 */
package com.yy.only.base.manager;

import java.util.ArrayList;

public interface ExtraViewCallback {
    void onLoaded(ArrayList<ExtraView> views);

    void onError(int error);
}
