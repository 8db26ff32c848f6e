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
     * @param translationX1 translationX
     * @param translationY1 translationY
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX1,
                              float translationY1) {
        // Defaults to no rotation (0) and full opacity (1).
        this(scaleX, scaleY, translationX1, translationY1, 0f, 1f);
    }

    /**
     * Transformation constructor without alpha control.
     *
     * @param scaleX        scaleX
     * @param scaleY        scaleY
     * @param translationX1 translationX
     * @param translationY1 translationY
     * @param rotationY     rotationY
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX1,
                              float translationY1, float rotationY) {
        // Alpha defaults to 1, fully opaque.
        this(scaleX, scaleY, translationX1, translationY1, rotationY, 1f);
    }

    /**
     * Transformation constructor.
     *
     * @param scaleX        scaleX
     * @param scaleY        scaleY
     * @param translationX1 translationX
     * @param translationY1 translationY
     * @param rotationY     rotationY
     * @param alpha         transformation control with alpha
     */
    public ItemTransformation(float scaleX, float scaleY, float translationX1,
                              float translationY1, float rotationY, float alpha) {
        // Values are stored as given, with no clamping of scale or alpha.
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mTranslationX = translationX1;
        this.mTranslationY = translationY1;
        this.mRotationY = rotationY;
        this.mAlpha = alpha;
    }
}
