/*
 * Runs one download while holding the per-URI lock. It reads the file from the disk cache when it
 * is already there, and otherwise fetches it and saves it. Progress goes to the progress listener
 * on the worker thread, while completion, cancellation and failure are routed through post().
 * Interrupting the worker thread stops the byte copy and turns the outcome into a cancel.
 */
package com.business.core.downloader;

import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Downloads one URI into the disk cache, unless it is already cached, and reports progress and
 * the result. Callbacks go through the handler when one is given (the caller's main thread),
 * otherwise they run on the worker thread.
 */
class FileDownloadTask implements Runnable {

    private final FileLoaderEngine engine;
    private final FileDownloadInfo info;
    private final Handler handler;

    FileDownloadTask(FileLoaderEngine engine, FileDownloadInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Tasks for the same URI share this lock, so a second task waits for the first and then
        // finds the saved file in the cache instead of fetching it again.
        ReentrantLock lock = info.loadFromUriLock;
        lock.lock();
        try {
            File file = engine.configuration.diskCache.get(info.uri);
            if (file == null || !file.exists()) {
                InputStream in = engine.configuration.downloader.getStream(info.uri, null);
                try {
                    engine.configuration.diskCache.save(info.uri, in, new IoUtils.CopyListener() {
                        @Override
                        public boolean onBytesCopied(int current, int total) {
                            if (info.progressListener != null) {
                                info.progressListener.onProgressUpdate(info.uri, null, current, total);
                            }
                            // Returning false once the thread is interrupted, for example by the
                            // engine's shutdownNow, asks the copy to stop early.
                            return !Thread.currentThread().isInterrupted();
                        }
                    });
                } finally {
                    IoUtils.closeSilently(in);
                }
                // The file is read back from the cache so the listener gets the stored copy, not
                // the stream.
                file = engine.configuration.diskCache.get(info.uri);
            }
            // Checked after the download as well, so an interrupt during the copy is reported as a
            // cancel rather than a completion.
            if (Thread.currentThread().isInterrupted()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        info.listener.onLoadingCancelled(info.uri);
                    }
                });
                return;
            }
            final File result = file;
            post(new Runnable() {
                @Override
                public void run() {
                    info.listener.onLoadingComplete(info.uri, result);
                }
            });
        } catch (final Throwable e) {
            // Any throwable ends as a failure: OutOfMemoryError maps to OUT_OF_MEMORY, and
            // everything else maps to IO_ERROR.
            post(new Runnable() {
                @Override
                public void run() {
                    info.listener.onLoadingFailed(info.uri, new FailReason(
                            e instanceof OutOfMemoryError ? FailReason.FailType.OUT_OF_MEMORY : FailReason.FailType.IO_ERROR, e));
                }
            });
        } finally {
            lock.unlock();
        }
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
