package com.business.views.carouselview.carousellayout;

/**
 * Per-child transform of scale, translation, Y-rotation and alpha. Fields are final and
 * package-private, so an instance never changes after construction.
 */
public class ItemTransformation {

    final float mScaleX, mScaleY;

    final float mTranslationX, mTranslationY;

    final float mRotationY;

    /**
     * transformation control with alpha
     */
    final float mAlpha;

    /**
     * Transformation constructor without rotation and alpha control.
     *
     * @param scaleX        scaleX
     * @param scaleY        scaleY
     * @param translationX  translationX
     * @param translationY  translationY
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX,
                              float translationY) {
        // Defaults to no rotation (0) and full opacity (1).
        this(scaleX, scaleY, translationX, translationY, 0f, 1f);
    }

    /**
     * Transformation constructor without alpha control.
     *
     * @param scaleX        scaleX
     * @param scaleY        scaleY
     * @param translationX  translationX
     * @param translationY  translationY
     * @param rotationY     rotationY
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX,
                              float translationY, float rotationY) {
        // Alpha defaults to 1, fully opaque.
        this(scaleX, scaleY, translationX, translationY, rotationY, 1f);
    }

    /**
     * Transformation constructor.
     *
     * @param scaleX        scaleX
     * @param scaleY        scaleY
     * @param translationX  translationX
     * @param translationY  translationY
     * @param rotationY     rotationY
     * @param alpha         transformation control with alpha
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX,
                              float translationY, float rotationY, float alpha) {
        // Values are stored as given, with no clamping of scale or alpha.
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mTranslationX = translationX;
        this.mTranslationY = translationY;
        this.mRotationY = rotationY;
        this.mAlpha = alpha;
    }
}
