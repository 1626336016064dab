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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image into an ImageView off the main thread. The source is the cache file when it
 * exists, else the url: an http(s) address is downloaded into the cache file, anything else is
 * read as a local path. A view reused for another url before the load ends is left alone.
 */
public class ImageLoader
{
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

    public void loadImage(ImageView view, Drawable placeholder, String url, String cachePath,
            boolean saveToCache)
    {
        loadImage(view, null, placeholder, url, cachePath, null, saveToCache);
    }

    /**
     * The loading view is shown until the load ends; the callback runs after the bitmap is set as
     * the view's drawable, with the file it came from.
     */
    public void loadImage(final ImageView view, final View loadingView, Drawable placeholder,
            final String url, final String cachePath, final BitmapLoadCallback callback,
            final boolean saveToCache)
    {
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
                final String[] source = new String[1];
                final Bitmap bitmap = load(url, cachePath, saveToCache, source);
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!key.equals(view.getTag(R.id.image_loader_key)))
                        {
                            return;
                        }
                        if (loadingView != null && (bitmap == null || callback == null))
                        {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (bitmap != null)
                        {
                            view.setImageBitmap(bitmap);
                            if (callback != null)
                            {
                                callback.onBitmapLoaded(source[0], bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    static Bitmap load(String url, String cachePath, boolean saveToCache, String[] source)
    {
        if (!TextUtils.isEmpty(cachePath) && new File(cachePath).isFile())
        {
            source[0] = cachePath;
            return BitmapFactory.decodeFile(cachePath);
        }
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://"))
        {
            String path = url.startsWith("file://") ? url.substring(7) : url;
            source[0] = path;
            return BitmapFactory.decodeFile(path);
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try
            {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    return null;
                }
                InputStream in = connection.getInputStream();
                if (!saveToCache || TextUtils.isEmpty(cachePath))
                {
                    source[0] = url;
                    return BitmapFactory.decodeStream(in);
                }
                File tmp = new File(cachePath + ".tmp");
                FileOutputStream out = new FileOutputStream(tmp);
                byte[] buffer = new byte[32 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
                File file = new File(cachePath);
                if (!tmp.renameTo(file))
                {
                    tmp.delete();
                    return null;
                }
                source[0] = cachePath;
                Bitmap bitmap = BitmapFactory.decodeFile(cachePath);
                if (bitmap == null)
                {
                    file.delete();
                }
                return bitmap;
            } finally
            {
                connection.disconnect();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
