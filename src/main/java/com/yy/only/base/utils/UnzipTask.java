/*
 * Finishes a font download. The downloaded archive is unzipped to the font's id path on a worker
 * thread. Back on the main thread, the result either fails the download through onDownloadFailed,
 * or records the new path, resets the download state and notifies the listeners. The font is found
 * again by id because allFonts may have been rebuilt while unzipping.
 */
package com.yy.only.base.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

class UnzipTask extends AsyncTask<String, Void, String>
{
    final FontDownloadCallback downloadCallback;

    UnzipTask(FontDownloadCallback downloadCallback)
    {
        this.downloadCallback = downloadCallback;
    }

    @Override
    protected String doInBackground(String... args)
    {
        return unzipInBackground(args);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onUnzipped(result);
    }

    protected String unzipInBackground(String... params)
    {
        final String path = params[0];
        String name = TypefaceManager.getFontPath(downloadCallback.fontId);
        name = TypefaceManager.unzipFont(path, name);
        return name;
    }

    protected void onUnzipped(String result)
    {
        TypefaceManager manager = downloadCallback.manager;
        // An empty result means unzipFont could not produce exactly one file.
        if (TextUtils.isEmpty(result))
        {
            manager.onDownloadFailed(downloadCallback.fontId);
        } else
        {
            int index = manager.indexOf(downloadCallback.fontId);
            // If the font is no longer listed, the extracted file stays in place and no listener
            // is called.
            if (index != -1)
            {
                FontItem item = manager.allFonts.get(index);
                item.info.path = result;
                item.downloading = false;
                item.downloadTask = null;
                manager.scheduleSave();
                item.progress = 100;
                // Each listener gets a last onProgress with the font's listed size, then
                // onDownloaded. Iterating a copy lets a listener change the list, which is cleared
                // afterwards.
                ArrayList<FontDownloadListener> listeners = new ArrayList<FontDownloadListener>();
                listeners.addAll(item.listeners);
                for (FontDownloadListener l : listeners)
                {
                    l.onProgress(downloadCallback.fontId, item.info.size);
                    l.onDownloaded(downloadCallback.fontId);
                }
                item.listeners.clear();
            }
        }
    }

}
