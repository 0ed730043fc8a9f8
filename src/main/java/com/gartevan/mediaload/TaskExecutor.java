package com.gartevan.mediaload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs media loading tasks off the main thread, one after another.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
