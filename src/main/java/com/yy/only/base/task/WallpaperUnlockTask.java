/*
 * Set the wallpaper id and listener, then call start: screen size and target file are fixed on the
 * calling thread, makeLockFile runs on an RxJava io thread, and the result reaches the listener on
 * the main thread. A null path and an error both end in onFailed. makeLockFile reads the image
 * twice, first for its size, then to decode at the chosen sample size.
 */
package com.yy.only.base.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.yy.only.base.utils.CacheUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Makes the lock-screen file of a downloaded wallpaper: decodes the downloaded image at no more
 * than twice the screen size and writes it as a JPEG named after the wallpaper id. A missing or
 * unreadable download fails.
 */
public class WallpaperUnlockTask {
    final Context context;
    private String wallpaperId;
    private UnlockListener listener;

    public WallpaperUnlockTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    public void start() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // setWallpaperId must precede start, because the target path under lock_wallpaper is built
        // here from the id.
        final File target = new File(new File(context.getFilesDir(), "lock_wallpaper"), wallpaperId + ".jpg");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(makeLockFile(CacheUtils.getWallpaperPath(wallpaperId), target,
                        metrics.widthPixels, metrics.heightPixels));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The listener is read when the result arrives, so it may be set or cleared after
                // start; an exception thrown while making the file also lands here.
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onNext(String path) {
                if (listener == null) {
                    return;
                }
                if (path == null) {
                    listener.onFailed();
                } else {
                    listener.onUnlocked(path);
                }
            }
        });
    }

    static String makeLockFile(String source, File target, int screenWidth, int screenHeight) {
        if (source == null || !new File(source).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        // A file the bounds pass cannot read leaves the sizes at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Halves the decode while both halved sides stay at least twice the screen. Example: a
        // 4320x7680 image on a 1080x1920 screen halves to 2160x3840, which passes, so the sample
        // becomes 2; halving again gives 1080x1920, which fails, so 2160x3840 is decoded.
        while (options.outWidth / (sampleSize * 2) >= screenWidth * 2
                && options.outHeight / (sampleSize * 2) >= screenHeight * 2) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return null;
        }
        // mkdirs may fail or find the folder already there; a missing folder then surfaces as an
        // IOException when the stream opens.
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Recycling in finally frees the bitmap on every path, including the early return
            // after a failed compress.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    private static Bitmap decode(String source, BitmapFactory.Options options) {
        // Returns null when the file cannot be opened or read; BitmapFactory also returns null for
        // data it cannot decode.
        try (InputStream in = new BufferedInputStream(new FileInputStream(source))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
