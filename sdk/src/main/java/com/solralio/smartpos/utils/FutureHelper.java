package com.solralio.smartpos.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class FutureHelper {

    /**
     * Runs the callable on a worker thread and waits for it at most timeout; on timeout or failure
     * the work is cancelled and timeoutValue is returned.
     */
    public static <T> T get(long timeout, TimeUnit unit, T timeoutValue, Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        ThreadUtils.executeMore(task);
        try {
            // timeoutValue is also returned when the callable throws or this thread is
            // interrupted. cancel(true) interrupts the worker, which the callable may ignore.
            return task.get(timeout, unit);
        } catch (Exception e) {
            task.cancel(true);
            return timeoutValue;
        }
    }
}
