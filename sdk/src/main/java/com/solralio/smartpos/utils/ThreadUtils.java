package com.solralio.smartpos.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the SDK. None of these throws a checked exception.
 */
public class ThreadUtils {

    /**
     * Cached pool: threads are created as needed with no upper bound, reused while busy, and
     * dropped after 60 seconds idle.
     */
    private static final ExecutorService MORE = Executors.newCachedThreadPool();

    public static void executeMore(Runnable runnable) {
        MORE.execute(runnable);
    }

    /**
     * A thread running the runnable, already started, for the caller to join.
     */
    public static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Already started, so the caller must not call start again, which would throw
        // IllegalThreadStateException.
        thread.start();
        return thread;
    }

    /**
     * Waits for the thread to end; a null thread is not waited for.
     */
    public static void join(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so the caller still sees the interrupt after join
            // returns early.
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep returns early with the flag set again, and a looping caller can
            // see it through Thread.interrupted().
            Thread.currentThread().interrupt();
        }
    }
}
