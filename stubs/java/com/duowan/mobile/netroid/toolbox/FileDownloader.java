package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Netroid's FileDownloader: downloads a URL into "path.tmp" on a worker thread
 * (continuing a paused file with a Range header), renames it to the path when complete, and
 * reports to the listener on the main thread. add() returns the controller that pauses,
 * resumes or discards the download.
 */
public class FileDownloader {
    private static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 100;

    /**
     * Each download gets its own pooled thread and starts at once from add(); this stub neither
     * queues downloads nor caps how many run together, unlike Netroid's FileDownloader, which is
     * built with a RequestQueue and a parallel task count and keeps further tasks waiting until a
     * slot frees.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(RequestQueue.DAEMON);

    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        final DownloadController controller = new DownloadController(storeFilePath, url, listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (controller.listener != null) {
                    controller.listener.onPreExecute();
                }
            }
        });
        controller.start();
        return controller;
    }

    public class DownloadController {
        static final int STATUS_DOWNLOADING = 1;
        static final int STATUS_PAUSED = 2;
        static final int STATUS_DONE = 3;
        static final int STATUS_DISCARDED = 4;

        final String storeFilePath;
        final String url;
        final Listener<Void> listener;
        private final Object fileLock = new Object();
        private volatile int status;
        private volatile int generation;
        private boolean ended;

        DownloadController(String storeFilePath, String url, Listener<Void> listener) {
            this.storeFilePath = storeFilePath;
            this.url = url;
            this.listener = listener;
        }

        public boolean isDownloading() {
            return status == STATUS_DOWNLOADING;
        }

        public synchronized boolean pause() {
            if (status != STATUS_DOWNLOADING) {
                return false;
            }
            status = STATUS_PAUSED;
            generation++;
            return true;
        }

        public synchronized boolean resume() {
            if (status != STATUS_PAUSED) {
                return false;
            }
            start();
            return true;
        }

        public synchronized boolean discard() {
            if (status == STATUS_DONE || status == STATUS_DISCARDED) {
                return false;
            }
            boolean running = status == STATUS_DOWNLOADING;
            status = STATUS_DISCARDED;
            generation++;
            if (!running) {
                new File(storeFilePath + ".tmp").delete();
                deliverEnd(null, true);
            }
            return true;
        }

        synchronized void start() {
            status = STATUS_DOWNLOADING;
            final int myGeneration = ++generation;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (fileLock) {
                        download(myGeneration);
                    }
                }
            });
        }

        private boolean stopped(int myGeneration) {
            return generation != myGeneration;
        }

        private void download(int myGeneration) {
            File tmp = new File(storeFilePath + ".tmp");
            if (stopped(myGeneration)) {
                endStopped(tmp);
                return;
            }
            HttpURLConnection connection = null;
            try {
                File parent = tmp.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long offset = tmp.length();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new NetroidError("HTTP " + code + " for " + url);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                }
                long length = connection.getContentLengthLong();
                long fileSize = length < 0 ? 0 : offset + length;
                InputStream in = connection.getInputStream();
                RandomAccessFile out = new RandomAccessFile(tmp, "rw");
                try {
                    out.setLength(offset);
                    out.seek(offset);
                    byte[] buffer = new byte[8192];
                    long downloaded = offset;
                    long lastReport = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopped(myGeneration)) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        downloaded += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            deliverProgress(fileSize, downloaded);
                        }
                    }
                    if (!stopped(myGeneration)) {
                        deliverProgress(fileSize == 0 ? downloaded : fileSize, downloaded);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopped(myGeneration)) {
                    endStopped(tmp);
                    return;
                }
                File target = new File(storeFilePath);
                target.delete();
                if (!tmp.renameTo(target)) {
                    throw new NetroidError("cannot rename " + tmp + " to " + target);
                }
                status = STATUS_DONE;
                deliverEnd(null, false);
            } catch (IOException e) {
                failed(myGeneration, tmp, new NetroidError(e));
            } catch (NetroidError e) {
                failed(myGeneration, tmp, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void failed(int myGeneration, File tmp, NetroidError error) {
            if (stopped(myGeneration)) {
                endStopped(tmp);
                return;
            }
            status = STATUS_DONE;
            deliverEnd(error, false);
        }

        private void endStopped(File tmp) {
            if (status == STATUS_DISCARDED) {
                tmp.delete();
                deliverEnd(null, true);
            }
        }

        private void deliverProgress(final long fileSize, final long downloaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && status != STATUS_DISCARDED) {
                        listener.onProgressChange(fileSize, downloaded);
                    }
                }
            });
        }

        private synchronized void deliverEnd(final NetroidError error, final boolean canceled) {
            if (ended) {
                return;
            }
            ended = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (canceled) {
                        listener.onCancel();
                    } else if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(null);
                    }
                    listener.onFinish();
                }
            });
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
