/*
 * Notified when the crop aspect ratio or the crop box resource changes.
 */
package com.business.core.libs.photomaster.crop.callback;

public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio);
    void onCropBoxResourceChanged(int resourceId);
}
