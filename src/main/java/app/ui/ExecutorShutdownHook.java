/*
 * Shutdown hook body: it stops new tasks, waits up to one unit of the given time unit for running
 * ones, and forces shutdown if that wait is interrupted.
 */
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shutdown hook that shuts the named executor service down and waits for it.
 */
final class ExecutorShutdownHook implements Runnable {
    final ExecutorService executorService;
    final TimeUnit timeUnit;

    ExecutorShutdownHook(String name, ExecutorService executorService, TimeUnit timeUnit) {
        this.executorService = executorService;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        executorService.shutdown();
        try {
            // A timeout just returns; only an interrupt triggers shutdownNow.
            executorService.awaitTermination(1, timeUnit);
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
