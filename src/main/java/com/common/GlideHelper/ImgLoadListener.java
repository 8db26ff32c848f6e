package com.common.GlideHelper;

import android.graphics.Bitmap;

/**
 * Receives the bitmap once an image has been loaded and shown.
 */
public interface ImgLoadListener {
    void onLoadComplete(Bitmap bitmap);
}
