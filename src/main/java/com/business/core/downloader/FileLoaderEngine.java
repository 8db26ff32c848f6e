package com.business.core.downloader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs download tasks on a fixed thread pool and hands out one lock per URI so the same file is
 * never fetched twice at once. After stop() the next submit starts a new pool.
 */
class FileLoaderEngine {

    final FileDownloaderConfiguration configuration;
    private ExecutorService executor;
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<>();

    FileLoaderEngine(FileDownloaderConfiguration configuration) {
        this.configuration = configuration;
    }

    synchronized ReentrantLock getLockForUri(String uri) {
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    synchronized void submit(FileDownloadTask task) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(configuration.threadPoolSize);
        }
        executor.execute(task);
    }

    /**
     * Interrupts running downloads and drops queued ones.
     */
    synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
