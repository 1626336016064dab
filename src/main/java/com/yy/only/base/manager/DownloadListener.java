/*
 * Receives per-app download events; progress is a whole percent.
 */
package com.yy.only.base.manager;

import com.yy.only.base.ad.model.AppModel;

public interface DownloadListener {
    void onDownloadFinished(AppModel app);

    void onDownloadFailed(AppModel app);

    void onDownloadProgress(AppModel app, int progress);
}
