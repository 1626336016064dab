/*
 * Fans out notification events from any thread to the registered listeners through one shared
 * instance. Each event method wraps its listener loop in a Runnable and hands it to runOnMain,
 * which runs it at once or queues it on the main looper.
 */
package com.yy.only.base.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands notifications to its listeners on the main thread.
 */
public class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();
    /**
     * The copy-on-write list lets a listener add or remove listeners during a dispatch loop
     * without a ConcurrentModificationException, because the loop keeps iterating the snapshot it
     * started with.
     */
    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(NotificationListener listener) {
        // Duplicates are ignored, so a listener registered twice still gets one call per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    public void post(final NotificationItem notification) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (NotificationListener listener : listeners) {
                    listener.onNotificationPosted(notification);
                }
            }
        });
    }

    public void remove(final NotificationItem notification) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (NotificationListener listener : listeners) {
                    listener.onNotificationRemoved(notification);
                }
            }
        });
    }

    public void cancel(final String pkg, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (NotificationListener listener : listeners) {
                    listener.onNotificationCancelled(pkg, id);
                }
            }
        });
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs synchronously, before post, remove or cancel returns;
        // from other threads it runs later, in the order queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
