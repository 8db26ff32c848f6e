/*
 * Reports a crop's saved file Uri and image geometry, or the error that stopped it.
 */
package com.business.core.libs.photomaster.crop.callback;

import android.net.Uri;

public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);

}
