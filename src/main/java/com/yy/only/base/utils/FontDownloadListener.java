/*
 * Per-font download events sent by the download, the unzip step and requestFont, keyed by font id.
 */
package com.yy.only.base.utils;

public interface FontDownloadListener
{
    void onDownloaded(int fontId);

    void onProgress(int fontId, int size);

    void onError(int fontId);
}
