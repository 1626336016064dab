package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Netroid's RequestQueue: runs each added request on a worker thread and delivers
 * its listener callbacks on the main thread.
 */
public class RequestQueue {
    public static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "netroid");
            thread.setDaemon(true);
            return thread;
        }
    };

    private final ExecutorService executor = Executors.newCachedThreadPool(DAEMON);

    /**
     * The stub runs each request at once on a pooled daemon thread, with no cache check or retry.
     * Netroid's queue, like Volley's, passes requests through cache and network dispatchers.
     */
    public <T> Request<T> add(final Request<T> request) {
        final Listener<T> listener = request.getListener();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPreExecute();
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T response = null;
                NetroidError error = null;
                try {
                    response = request.perform();
                } catch (NetroidError e) {
                    error = e;
                }
                deliver(request, response, error);
            }
        });
        return request;
    }

    private <T> void deliver(final Request<T> request, final T response, final NetroidError error) {
        post(new Runnable() {
            @Override
            public void run() {
                Listener<T> listener = request.getListener();
                if (listener == null) {
                    return;
                }
                if (request.isCanceled()) {
                    listener.onCancel();
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(response);
                }
                listener.onFinish();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
