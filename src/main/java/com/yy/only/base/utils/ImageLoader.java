/*
 * Runs image loads on a shared pool of three daemon threads and posts results back to the main
 * thread through a Handler. loadImage tags the view with a key and shows the placeholder and
 * loading view. The worker then calls load, which decodes a file, streams or downloads over http.
 * The main-thread step applies the bitmap only if the view's tag still matches.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yy.only.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image into an ImageView off the main thread: from the cache file when it exists, else
 * from the url (http(s) is downloaded into the cache file, anything else is a local path). A view
 * reused for another url meanwhile is left alone.
 */
public class ImageLoader
{
    /**
     * Shared by every instance, so at most three loads run at once and the rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadImage(ImageView view, Drawable placeholder, String url, String cachePath, boolean saveToCache)
    {
        loadImage(view, null, placeholder, url, cachePath, null, saveToCache);
    }

    public void loadImage(final ImageView view, final View loadingView, Drawable placeholder, final String url,
            final String cachePath, final BitmapLoadCallback callback, final boolean saveToCache)
    {
        // The key joins url and cachePath. The main-thread check compares it with the view's
        // current tag, dropping results for a view that has since been given another load.
        final String key = url + "|" + cachePath;
        view.setTag(R.id.image_loader_key, key);
        if (placeholder != null)
        {
            view.setImageDrawable(placeholder);
        }
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Without a cache path, or with saveToCache false, path is the url itself, so any
                // existing cache file is ignored and nothing is written.
                final String path = TextUtils.isEmpty(cachePath) || !saveToCache ? url : cachePath;
                final Bitmap bitmap = load(url, path);
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!key.equals(view.getTag(R.id.image_loader_key)))
                        {
                            return;
                        }
                        // When there is both a callback and a bitmap, the loading view is left
                        // visible.
                        if (loadingView != null && (bitmap == null || callback == null))
                        {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (bitmap != null)
                        {
                            view.setImageBitmap(bitmap);
                            if (callback != null)
                            {
                                callback.onBitmapLoaded(path, bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url, String path)
    {
        try
        {
            // A file already at path is decoded directly. Otherwise a non-http url is decoded as a
            // local path, and an http url whose path equals the url is decoded straight from the
            // stream.
            if (!new File(path).isFile())
            {
                if (!url.startsWith("http"))
                {
                    return BitmapFactory.decodeFile(url);
                }
                InputStream in = new URL(url).openStream();
                if (path.equals(url))
                {
                    return BitmapFactory.decodeStream(in);
                }
                // Downloads into path plus .img and then renames it, so a partly written download
                // never appears at path.
                File tmp = new File(path + ".img");
                FileOutputStream out = new FileOutputStream(tmp);
                byte[] buffer = new byte[32 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
                tmp.renameTo(new File(path));
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e)
        {
            // Any exception is printed and yields null.
            e.printStackTrace();
            return null;
        }
    }
}
