/*
 * Immutable bundle of one download request: the URI, its cache key, the completion and progress
 * listeners, and the lock the engine hands out for that URI.
 */
package com.business.core.downloader;

import com.business.core.downloader.listener.FileLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

public class FileDownloadInfo {
	final String uri;
    final FileLoadingListener listener;
    final ImageLoadingProgressListener progressListener;
    final ReentrantLock loadFromUriLock;
    /**
     * FileDownloader passes the URI itself here, so for its requests the key always equals uri.
     */
    final String memoryCacheKey;

    public FileDownloadInfo(String uri, String memoryCacheKey, FileLoadingListener listener,
                            ImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
        this.uri = uri;
        this.listener = listener;
        this.progressListener = progressListener;
        this.loadFromUriLock = loadFromUriLock;
        this.memoryCacheKey = memoryCacheKey;
    }

}
