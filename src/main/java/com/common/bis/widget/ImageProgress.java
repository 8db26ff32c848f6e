/*
 * Universal Image Loader target that also exposes its image view and the progress view shown while
 * loading.
 */
package com.common.bis.widget;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface ImageProgress extends ImageAware {

    ImageView getImageView();

    View getProgressBar();
}
