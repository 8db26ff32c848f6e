package com.business.core.downloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Settings of FileDownloader: where files are cached, how they are fetched and how many
 * downloads run at once.
 */
public class FileDownloaderConfiguration {

    final DiskCache diskCache;
    final ImageDownloader downloader;
    final int threadPoolSize;

    /**
     * Fetches with UIL's BaseImageDownloader (http(s), file, content, assets) on three threads.
     */
    public FileDownloaderConfiguration(Context context, DiskCache diskCache) {
        this(diskCache, new BaseImageDownloader(context.getApplicationContext()), 3);
    }

    public FileDownloaderConfiguration(DiskCache diskCache, ImageDownloader downloader, int threadPoolSize) {
        if (diskCache == null || downloader == null) {
            throw new IllegalArgumentException("diskCache and downloader must not be null");
        }
        this.diskCache = diskCache;
        this.downloader = downloader;
        this.threadPoolSize = Math.max(1, threadPoolSize);
    }
}
