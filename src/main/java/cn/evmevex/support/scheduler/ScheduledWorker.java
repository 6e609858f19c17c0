/*
 * Wraps a scheduled thread pool and records each fixed-rate future so that cancel can stop them
 * all together. Both methods are synchronized, so two threads never change the futures list at
 * once.
 */
package cn.evmevex.support.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks at a fixed rate on its own threads. cancel stops what is scheduled and leaves the
 * worker ready for new tasks.
 */
public class ScheduledWorker {
    private final ScheduledExecutorService executor;
    private final List<ScheduledFuture<?>> scheduled = new ArrayList<>();

    public ScheduledWorker(int threads) {
        executor = Executors.newScheduledThreadPool(threads);
    }

    public synchronized void invokeAtFixedRate(Runnable task, long delay, long period, TimeUnit unit) {
        scheduled.add(executor.scheduleAtFixedRate(task, delay, period, unit));
    }

    public synchronized void cancel() {
        for (ScheduledFuture<?> future : scheduled) {
            // false lets a run already in progress finish instead of interrupting it; the pool
            // itself stays alive.
            future.cancel(false);
        }
        scheduled.clear();
    }
}
