/*
 * Runs Task jobs and plain Runnables on one shared cached thread pool, which reuses idle threads
 * and starts new ones when all are busy.
 */
package net.duohuo.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link Task}s and plain runnables off the main thread.
 */
public class ThreadWorker {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.doInBackground();
                } finally {
                    task.transfer(null, Task.DONE);
                }
            }
        });
    }

    public static void executeRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
