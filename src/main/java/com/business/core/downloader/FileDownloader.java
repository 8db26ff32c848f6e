/*
 * Process-wide entry point for downloading files. init must run first: it builds a
 * FileLoaderEngine from the configuration. download then wraps the URI, listeners and per-URI lock
 * in a FileDownloadInfo, builds a FileDownloadTask and submits it to the engine. download,
 * getDiskCache, getDiskCacheFile and clearDiskCache throw IllegalStateException before init. Cache
 * access goes through the configuration's DiskCache.
 */
package com.business.core.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.business.core.downloader.listener.FileLoadingListener;
import com.business.core.downloader.listener.FileLoadingProgressListener;
import com.business.core.downloader.listener.SimpleFileLoadingListener;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class FileDownloader {
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "ImageLoader configuration can not be initialized with null";
    private static final String ERROR_NOT_INIT = "ImageLoader must be init with configuration before using";
    /**
     * 单例
     */
    private static volatile FileDownloader instance;
    private FileLoaderEngine engine;
    private FileDownloaderConfiguration configuration;
    /**
     * Used when download receives a null listener, so callbacks can be invoked without null
     * checks.
     */
    private final FileLoadingListener emptyListener = new SimpleFileLoadingListener();

    protected FileDownloader() {
    }

    public static FileDownloader getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance. The second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the downloader with configuration.<br />
     * If a configuration was set before then this method does nothing.<br />
     * To force initialization with new configuration you should {@linkplain #destroy() destroy} it at first.
     *
     * @param configuration {@link FileDownloaderConfiguration downloader configuration}
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
    public synchronized void init(FileDownloaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        // A later init is ignored while a configuration is set. destroy clears the configuration
        // so that init can run again.
        if (this.configuration == null) {
            engine = new FileLoaderEngine(configuration);
            this.configuration = configuration;
        }
    }

    public void download(String uri, FileLoadingListener listener) {
        download(uri, listener, null);
    }

    public void download(String uri, FileLoadingListener listener, FileLoadingProgressListener progressListener) {
        checkConfiguration();

        if (listener == null) listener = emptyListener;

        // A null or empty URI completes at once on the calling thread with a null file, without
        // reaching the engine.
        if (TextUtils.isEmpty(uri)) {
            listener.onLoadingStarted(uri);
            listener.onLoadingComplete(uri, null);
            return;
        }

        listener.onLoadingStarted(uri);

        // The URI serves as both the address and the memory cache key.
        FileDownloadInfo memoryCacheKey = new FileDownloadInfo(uri, uri,
                listener, progressListener, engine.getLockForUri(uri));
        // The handler from defineHandler goes to the task; it is null when download runs off the
        // main thread.
        FileDownloadTask downloadTask = new FileDownloadTask(engine, memoryCacheKey, defineHandler());
        engine.submit(downloadTask);

    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }


    public File getDiskCacheFile(String imageUri) {
        // A null URI returns null before any configuration check; otherwise getDiskCache throws if
        // init has not run.
        if (imageUri == null) return null;
        return getDiskCache().get(imageUri);
    }

    /**
     * Returns disk cache
     */
    public DiskCache getDiskCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    /**
     * Stops the loading engine.
     */
    public void stop() {
        engine.stop();
    }

    /**
     * Stops the engine, closes the disk cache and drops the engine and configuration.
     */
    public void destroy() {
        stop();
        // Closes the disk cache before dropping the references. Afterwards, download and the cache
        // methods throw until init runs again.
        configuration.diskCache.close();
        engine = null;
        configuration = null;
    }

    /**
     * Clears disk cache
     */
    public void clearDiskCache() {
        checkConfiguration();
        configuration.diskCache.clear();
    }

    /**
     * On the main thread, new Handler() binds to the main looper; on any other thread this returns
     * null.
     */
    private static Handler defineHandler() {
        return Looper.myLooper() == Looper.getMainLooper() ? new Handler() : null;
    }

}
