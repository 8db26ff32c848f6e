/*
 * Builds a GradientDrawable from styled attributes or setter calls and installs it as the
 * background of the owner view passed in. The constructor reads colors, border and radii from the
 * JbGradientView styleable. setRadiusAndShadow then applies radii, fill and stroke to the drawable
 * and sets it on the owner. Later setters update the stored fields and either rerun
 * setRadiusAndShadow or change the same drawable in place, so every call works on one drawable
 * instance.
 */
package com.business.views.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.aka.function.R

class JbGradientView {
    /**
     * One drawable instance for the life of this object; every setter mutates it rather than
     * creating a new one.
     */
    private var bgDrawable = GradientDrawable()
    private var mSolidColor: Int = Color.WHITE
    /**
     * Stroke width in pixels; the default of 1 only matters once a border color is nonzero, since
     * no stroke is set otherwise.
     */
    private var mBorderWidth = 1
    /**
     * Start and end gradient colors, where 0 counts as unset, so a fully transparent color cannot
     * serve as a gradient end.
     */
    private var mStartSolidColor = 0
    private var mEndSolidColor = 0
    /**
     * Direction code read by setRadiusAndShadow: 1 left-to-right, 2 top-to-bottom, 3
     * right-to-left, 4 bottom-to-top; 0 or less disables the gradient.
     */
    private var mColorDirect: Int = 0
    private var mBorderColor: Int = 0
    /**
     * Uniform corner radius in pixels; when positive it overrides the four per-corner radii below.
     */
    private var radius: Int = 0
    private var mTopLeftRadius = 0
    private var mTopRightRadius = 0
    private var mBottomLeftRadius = 0
    private var mBottomRightRadius = 0


    private var mRadius = 0
    private var mRadiusArray: FloatArray? = null


    private val mOwner: View

    constructor(
        context: Context, mOwner: View
    ) : this(context, null, 0, mOwner)

    constructor(
        context: Context, attrs: AttributeSet? = null, defAttr: Int = 0, mOwner: View
    ) {
        this.mOwner = mOwner
        // Attributes are read only when an attribute set or default style is given; otherwise the
        // field defaults stay and the drawable is still applied below.
        if (attrs != null || defAttr != 0) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.JbGradientView, defAttr, 0
            )
            val n = array.indexCount
            // Iterating only the indices present in the array leaves every unspecified attribute
            // at its field default.
            for (i in 0 until n) {
                when (val attr = array.getIndex(i)) {
                    R.styleable.JbGradientView_sm_solidColor ->
                        mSolidColor = array.getColor(
                            attr, mSolidColor
                        )

                    R.styleable.JbGradientView_sm_startSolidColor ->
                        mStartSolidColor = array.getColor(
                            attr, mStartSolidColor
                        )

                    R.styleable.JbGradientView_sm_endSolidColor ->
                        mEndSolidColor = array.getColor(
                            attr,
                            mEndSolidColor
                        )

                    R.styleable.JbGradientView_sm_colorDirect ->
                        mColorDirect = array.getInt(
                            attr,
                            mColorDirect
                        )

                    R.styleable.JbGradientView_sm_borderColor ->
                        mBorderColor = array.getColor(attr, mBorderColor)

                    R.styleable.JbGradientView_sm_borderWidth ->
                        mBorderWidth = array.getDimensionPixelSize(
                            attr,
                            mBorderWidth
                        )

                    R.styleable.JbGradientView_sm_radius ->
                        radius = array.getDimensionPixelSize(
                            attr,
                            radius
                        )

                    R.styleable.JbGradientView_sm_topLeftRadius ->
                        mTopLeftRadius = array.getDimensionPixelSize(
                            attr,
                            mTopLeftRadius
                        )

                    R.styleable.JbGradientView_sm_topRightRadius ->
                        mTopRightRadius = array.getDimensionPixelSize(
                            attr,
                            mTopRightRadius
                        )

                    R.styleable.JbGradientView_sm_bottomLeftRadius ->
                        mBottomLeftRadius = array.getDimensionPixelSize(
                            attr,
                            mBottomLeftRadius
                        )

                    R.styleable.JbGradientView_sm_bottomRightRadius ->
                        mBottomRightRadius =
                            array.getDimensionPixelSize(attr, mBottomRightRadius)
                }
            }

            // Returns the typed array for reuse; it must not be read after this point.
            array.recycle()
        }
        // With no attributes this yields a white fill, no stroke and square corners, and sets that
        // as the owner's background.
        setRadiusAndShadow(radius)
    }

    fun setRadius(
        mTopLeft: Int, mTopRight: Int, mBottomLeft: Int, mBottomRight: Int
    ) {
        mTopLeftRadius = mTopLeft
        mTopRightRadius = mTopRight
        mBottomLeftRadius = mBottomLeft
        mBottomRightRadius = mBottomRight
        // Passing 0 forces the per-corner branch, so these four values take effect even if a
        // uniform radius was applied before.
        setRadiusAndShadow(0)
    }

    fun setRadiusAndShadow(radius: Int) {
        mRadius = radius
        // Example: radius 12 gives every corner 12 px, while radius 0 with top-left 8 and the rest
        // 0 gives the array 8,8,0,0,0,0,0,0.
        if (radius > 0) {
            bgDrawable.cornerRadius = radius.toFloat()
        } else {
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, hence each value appears twice and bottom-right comes before
            // bottom-left.
            val radiusArray = floatArrayOf(
                mTopLeftRadius.toFloat(),
                mTopLeftRadius.toFloat(),
                mTopRightRadius.toFloat(),
                mTopRightRadius.toFloat(),
                mBottomRightRadius.toFloat(),
                mBottomRightRadius.toFloat(),
                mBottomLeftRadius.toFloat(),
                mBottomLeftRadius.toFloat()
            )
            mRadiusArray = radiusArray
            bgDrawable.cornerRadii = mRadiusArray
        }

        val colorDirect = mColorDirect
        // Both colors must be nonzero and the direction positive; e.g. start red, end blue and
        // direction 2 give a top-to-bottom gradient, while direction 7 falls back to
        // left-to-right.
        if (mStartSolidColor != 0 && mEndSolidColor != 0 && colorDirect > 0) {
            bgDrawable.orientation = when (colorDirect) {
                1 -> GradientDrawable.Orientation.LEFT_RIGHT
                2 -> GradientDrawable.Orientation.TOP_BOTTOM
                3 -> GradientDrawable.Orientation.RIGHT_LEFT
                4 -> GradientDrawable.Orientation.BOTTOM_TOP
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
            bgDrawable.colors = intArrayOf(mStartSolidColor, mEndSolidColor)
        } else {
            bgDrawable.setColor(mSolidColor)
        }
        // A zero border color leaves any stroke set earlier on the shared drawable in place,
        // because this branch does not clear it.
        if (mBorderColor != 0) {
            bgDrawable.setStroke(mBorderWidth, mBorderColor)
        }
        ViewCompat.setBackground(mOwner, bgDrawable)
    }

    /**
     * Replaces all gradient inputs and the solid color at once, then rebuilds through
     * setRadiusAndShadow, so a radius of 0 falls back to the stored per-corner radii.
     */
    fun setSolidColor(startColor: Int, endColor: Int, colorDirect: Int, solidColor: Int,
                      radius: Int) {
        mStartSolidColor = startColor
        mEndSolidColor = endColor
        mColorDirect = colorDirect
        mSolidColor = solidColor
        setRadiusAndShadow(radius)
    }

    /**
     * Changes only the fill on the existing drawable, leaving radii, gradient direction and stroke
     * alone, then reassigns the drawable to the owner.
     */
    fun setSolidColor(color: Int) {
        try {
            mSolidColor = color
            bgDrawable.setColor(color)
        } catch (e: Exception) {
        }
        ViewCompat.setBackground(mOwner, bgDrawable)
    }

    /**
     * Stores and applies the stroke directly, even for a zero color, unlike setRadiusAndShadow,
     * which skips a zero border color.
     */
    fun setBorderColorAndWidth(borderWidth: Int, borderColor: Int) {
        try {
            mBorderColor = borderColor
            mBorderWidth = borderWidth
            bgDrawable.setStroke(borderWidth, borderColor)
        } catch (e: Exception) {
        }
        ViewCompat.setBackground(mOwner, bgDrawable)
    }

    /**
     * Uses the stored width; a zero color is stored but leaves the drawable's current stroke as it
     * was, and the background is not reassigned here.
     */
    fun setBorderColor(color: Int) {
        kotlin.runCatching {
            mBorderColor = color
            if (color != 0) {
                bgDrawable.setStroke(mBorderWidth, color)
            }
        }
    }
}
