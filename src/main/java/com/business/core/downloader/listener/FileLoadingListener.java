/*
 * Callbacks for one download's lifecycle. FileDownloader itself calls onLoadingStarted, and for an
 * empty URI also onLoadingComplete with a null file.
 */
package com.business.core.downloader.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * Listener for file loading events.
 *
 */
public interface FileLoadingListener {
    void onLoadingStarted(String imageUri);
    void onLoadingFailed(String imageUri, FailReason failReason);
    void onLoadingComplete(String imageUri, File loadedImage);
    void onLoadingCancelled(String imageUri);
}
