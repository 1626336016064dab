/*
 * Static entry point that hands a file download to NetroidHelper and returns its
 * DownloadController to the caller.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController;
import com.yy.only.base.net.NetroidHelper;

public class FileDownloader
{
    public static DownloadController download(String filePath, String url, Listener<Void> listener)
    {
        return NetroidHelper.downloadFile(filePath, url, listener);
    }
}
