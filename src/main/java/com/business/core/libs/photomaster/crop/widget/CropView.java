/*
 * Stacks a gesture-driven crop image view under a crop overlay, both filling this layout, and
 * keeps them in step through listeners. The image view tells the overlay its target aspect ratio
 * and crop box resource; the overlay hands each updated crop rectangle back to the image view. Any
 * newly created image view must be wired again with setListenersToViews, and must sit below the
 * overlay in child order.
 */
package com.business.core.libs.photomaster.crop.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.business.core.libs.photomaster.crop.callback.CropBoundsChangeListener;
import com.business.core.libs.photomaster.crop.callback.OverlayViewChangeListener;

/**
 * Holds the crop image view with the overlay on top and keeps the two in step: ratio and crop box
 * go from the image view to the overlay, the crop rectangle from the overlay back.
 */
public class CropView extends FrameLayout {
    /**
     * Not final, because resetCropImageView swaps in a new instance; callers holding the old one
     * from getCropImageView keep a detached view.
     */
    private GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewOverlay = new OverlayView(context);
        mGestureCropImageView = new GestureCropImageView(context);
        addView(mGestureCropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added second so the overlay draws above the image.
        addView(mViewOverlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setListenersToViews();
    }

    private void setListenersToViews() {
        mGestureCropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                mViewOverlay.setTargetAspectRatio(cropRatio);
            }

            @Override
            public void onCropBoxResourceChanged(int resourceId) {
                mViewOverlay.setCropBoxResource(resourceId);
            }
        });
        mViewOverlay.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                mGestureCropImageView.setCropRect(cropRect);
            }
        });
        // Copies the overlay's current rectangle into a fresh image view at once rather than
        // waiting for the next overlay change; an empty rectangle is skipped.
        if (!mViewOverlay.getCropViewRect().isEmpty()) {
            mGestureCropImageView.setCropRect(mViewOverlay.getCropViewRect());
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // The layout does not scroll, so children can show their pressed state without the delay a
        // scrolling container needs.
        return false;
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    /**
     * Replaces the image view with a fresh one, for the next image.
     */
    public void resetCropImageView() {
        mGestureCropImageView.cancelAllAnimations();
        removeView(mGestureCropImageView);
        mGestureCropImageView = new GestureCropImageView(getContext());
        setListenersToViews();
        // Index 0 puts the new image view back beneath the overlay.
        addView(mGestureCropImageView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
