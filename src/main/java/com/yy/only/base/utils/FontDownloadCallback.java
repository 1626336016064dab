/*
 * Receives the events of one font download that startDownload begins. Progress becomes a percent
 * stored on the font's item and is announced to its listeners. Success hands the saved archive to
 * an UnzipTask, which finishes the download, and an error goes to onDownloadFailed. The font is
 * looked up by id on each event because allFonts may be rebuilt while the download runs.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.NetroidError;

import java.util.ArrayList;

class FontDownloadCallback extends com.duowan.mobile.netroid.Listener
{
    final TypefaceManager manager;
    final int fontId;
    final String filePath;

    FontDownloadCallback(TypefaceManager manager, int fontId, String filePath)
    {
        this.manager = manager;
        this.fontId = fontId;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(Object response)
    {
        onDownloaded((Void) response);
    }

    public void onDownloaded(Void response)
    {
        new UnzipTask(this).execute(filePath);
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize)
    {
        int index = manager.indexOf(fontId);
        if (index != -1)
        {
            // Example: 512 of 1024 bytes gives 50, and 1000 of 1024 gives 97.6, which is capped at
            // 95 so that only UnzipTask sets 100. With fileSize 0, a nonzero amount gives
            // infinity, which is capped at 95, and 0 of 0 gives NaN, which casts to 0.
            float percent = downloadedSize / (float)fileSize * 100;
            if ((int)percent >= 95)
            {
                percent = 95;
            }
            manager.allFonts.get(index).progress = (int) percent;
            // Listeners are copied first so that one of them may call requestFont from inside its
            // callback.
            ArrayList<FontDownloadListener> listeners = new ArrayList<FontDownloadListener>();
            listeners.addAll(manager.allFonts.get(index).listeners);
            for (FontDownloadListener listener : listeners)
            {
                // Listeners receive the total file size truncated to int; the percent is read back
                // through getProgress.
                listener.onProgress(fontId, (int)fileSize);
            }
        }
    }

    @Override
    public void onError(NetroidError error)
    {
        manager.onDownloadFailed(fontId);
    }
}
