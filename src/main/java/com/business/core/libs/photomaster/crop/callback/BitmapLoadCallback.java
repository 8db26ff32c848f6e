/*
 * Delivers a decoded bitmap with its EXIF data and its input and output paths, or the load
 * exception.
 */
package com.business.core.libs.photomaster.crop.callback;

import android.graphics.Bitmap;

import com.business.core.libs.photomaster.crop.model.ExifInfo;

public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath);

    void onFailure(Exception bitmapWorkerException);

}
