/*
 * One font's entry in the manager's lists: the persisted FontInfo plus download state that
 * saveIndex never writes. A non-null downloadTask marks a download in progress. progress runs from
 * 0 to 95 during the transfer and is 100 after unzip. listeners are cleared when the download ends
 * or is cancelled.
 */
package com.yy.only.base.utils;

import java.util.ArrayList;

public class FontItem
{
    final TypefaceManager manager;
    public FontInfo info;
    public boolean downloading;
    public com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController downloadTask;
    public int progress;
    public ArrayList<FontDownloadListener> listeners;

    public FontItem(TypefaceManager manager)
    {
        this.manager = manager;
        this.info = new FontInfo();
        this.downloading = false;
        this.listeners = new ArrayList<FontDownloadListener>();
    }
}
