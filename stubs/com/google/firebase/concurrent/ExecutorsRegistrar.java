// Stand-in for Firebase's ExecutorsRegistrar; plain: the background (a), lightweight (b) and blocking (c) executors, daemon threads.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Three scheduled pools of daemon threads, named as given. Each pool is built on its first get and
 * then shared.
 */
public class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(() -> pool("Firebase Background", 4));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(() -> pool("Firebase Lite", Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(() -> pool("Firebase Blocking", 8));

    private static ScheduledExecutorService pool(String name, int threads) {
        return Executors.newScheduledThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
