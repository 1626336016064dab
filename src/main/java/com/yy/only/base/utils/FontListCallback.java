package com.yy.only.base.utils;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.FontModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the font list response. onFinish marks the list as fetched and calls every waiting
 * listener, whether or not parsing added any fonts.
 */
class FontListCallback extends com.duowan.mobile.netroid.Listener
{
    final TypefaceManager manager;

    FontListCallback(TypefaceManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object response)
    {
        JSONObject json = (JSONObject) response;
        parseFontList(json);
    }

    /**
     * An empty or missing result keeps the current app fonts. Otherwise the app list is replaced.
     * A known font keeps its state, local path and running download (task, progress, listeners),
     * so neither a finished nor a running download is lost; a new font gets the id path.
     */
    public void parseFontList(JSONObject result)
    {
        ArrayList<FontModel> fonts = NetroidHelper.parseFontModels(result, null);

        ArrayList<FontItem> temp = new ArrayList<FontItem>();
        if (fonts != null && !fonts.isEmpty())
        {
            manager.appFonts.clear();
            for (FontModel f : fonts)
            {
                FontItem item = new FontItem(manager);
                item.info.id = f.getId();
                item.info.name = f.getName();
                item.info.thumbUrl = f.getThumbUrl();
                item.info.downloadUrl = f.getDownloadUrl();
                item.info.size = f.getSize();
                item.info.path = TypefaceManager.getFontPath(item.info.id);

                // Keep the local state and path of an already known font
                for (FontItem existing : manager.allFonts)
                {
                    if (existing.info.id == item.info.id)
                    {
                        item.info.state = existing.info.state;
                        item.info.path = existing.info.path;
                        item.downloading = existing.downloading;
                        item.downloadTask = existing.downloadTask;
                        item.progress = existing.progress;
                        item.listeners = existing.listeners;
                        break;
                    }
                }

                temp.add(item);
            }
            manager.appFonts.addAll(temp);
            manager.rebuildFontList();
        }
    }

    @Override
    public void onError(NetroidError error)
    {
        String msg = "";
        if (error != null)
        {
            msg = msg + error.getMessage();
        }
        Log.i("typeface manager", msg);
    }

    @Override
    public void onFinish()
    {
        manager.needsUpdate = false;
        Log.i("typeface manager", "update list finish");
        for (FontListListener l : manager.pendingCallbacks)
        {
            l.onFontListFetched();
        }
        manager.pendingCallbacks.clear();
    }
}
