/*
 * Derives each carousel child's scale, alpha, Y rotation and axis translation from its signed
 * distance to the center position, and returns them as an ItemTransformation. Scale and alpha fall
 * linearly with the absolute distance, alpha never drops below the clamped minimum, rotation
 * follows the signed distance, and translation depends on the child's measured size along the
 * scroll axis.
 */
package com.business.views.carouselview.carousellayout;

import android.view.View;

public class CarouselZoomPostLayoutListener extends CarouselLayoutManager.PostLayoutListener {

    private final float mScaleMultiplier;
    private final float mAlphaMultiplier;
    private final float mMinAlpha;
    private final float mRotationYMultiplier;

    public CarouselZoomPostLayoutListener() {
        this(0.2f, 0.15f, 0.5f, 15f);
    }

    public CarouselZoomPostLayoutListener(float scaleMultiplier) {
        this(scaleMultiplier, 0.3f, 0.3f, 15f);
    }

    public CarouselZoomPostLayoutListener(float scaleMultiplier, float alphaMultiplier, float minAlpha) {
        this(scaleMultiplier, alphaMultiplier, minAlpha, 15f);
    }


    /**
     * Transformation constructor.
     *
     * Any multiplier can be set to 0 to remove its influence on the transformation.
     *
     * @param scaleMultiplier scale = 1f - |position| * scaleMultiplier.
     * @param alphaMultiplier alpha = max(minAlpha, 1f - |position| * alphaMultiplier).
     * @param minAlpha the minimal alpha value, clamped to [0,1].
     * @param rotationYMultiplier rotationY = -position * rotationYMultiplier
     */
    public CarouselZoomPostLayoutListener(float scaleMultiplier, float alphaMultiplier,
                                          float minAlpha, float rotationYMultiplier) {
        this.mScaleMultiplier = scaleMultiplier;
        this.mAlphaMultiplier = alphaMultiplier;
        // Only the minimum is clamped, so -0.2 becomes 0 and 1.5 becomes 1; the multipliers are
        // kept exactly as given.
        this.mMinAlpha = Math.max(0, Math.min(1, minAlpha));
        this.mRotationYMultiplier = rotationYMultiplier;
    }

    @Override
    public ItemTransformation transformChild(
            View child,
            float itemPositionToCenterDiff,
            int orientation) {

        final float absCenterDiff = Math.abs(itemPositionToCenterDiff);
        // With the defaults and a diff of ±2, scale is 1 - 2 * 0.2 = 0.6 and alpha is max(0.5, 1 -
        // 2 * 0.15) = 0.7; the centered child (diff 0) gets 1 for both.
        final float scale = 1 - absCenterDiff * mScaleMultiplier;
        final float alpha = Math.max(mMinAlpha, 1 - absCenterDiff * mAlphaMultiplier);
        // Negating the signed diff makes children on opposite sides rotate in opposite directions,
        // e.g. a diff of -1 with the default 15 gives +15.
        final float rotationY = -itemPositionToCenterDiff * mRotationYMultiplier;

        final float translationX;
        final float translationY;
        // orientation 1 is vertical
        if (1 == orientation) {
            translationX = 0;
            // The offset is half the size lost to scaling, signed like the diff: a 400 px tall
            // child at scale 0.6 gets 80 px, and the centered child gets 0 because signum(0) is 0.
            final float centeredOffset = (child.getMeasuredHeight() * (1 - scale)) * 0.5f;
            translationY = Math.signum(itemPositionToCenterDiff) * centeredOffset;
        } else {
            final float centeredOffset = (child.getMeasuredWidth() * (1 - scale)) * 0.5f;
            translationX = Math.signum(itemPositionToCenterDiff) * centeredOffset;
            translationY = 0;
        }

        return new ItemTransformation(scale, scale, translationX, translationY, rotationY, alpha);
    }
}
