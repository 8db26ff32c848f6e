/*
 * Receives an updated crop rectangle from the overlay.
 */
package com.business.core.libs.photomaster.crop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);

}
