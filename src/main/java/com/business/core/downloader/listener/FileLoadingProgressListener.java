/*
 * Gives the image loader's progress callback an empty default for file downloads, so subclasses
 * override onProgressUpdate only when needed.
 */
package com.business.core.downloader.listener;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public abstract class FileLoadingProgressListener implements ImageLoadingProgressListener {
	
    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
