/*
 * Empty implementation of every FileLoadingListener callback. FileDownloader uses it when no
 * listener is given, and subclasses can override just the events they need.
 */
package com.business.core.downloader.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

public class SimpleFileLoadingListener implements FileLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, File loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri) {
		
	}

}
