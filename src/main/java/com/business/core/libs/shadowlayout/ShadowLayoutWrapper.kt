/*
 * Holds the shadow and shape settings for one owner view and applies them all at once in
 * redisplay, which every setter and property change calls. redisplay installs a new outline
 * provider that captures the current radius. It turns on clip-to-outline only when that radius is
 * positive, sets the elevation, and on Android 9 and later tints both shadow colours. It replaces
 * the owner's background only after a solid colour or a border width has been set; until then the
 * owner's own background is left alone.
 */
package com.business.core.libs.shadowlayout

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Shadow state of one shadow layout, drawn with the platform outline: elevation gives the shadow,
 * the outline is a rounded rect (radius, or the largest of cornerRadii), and a border or solid
 * colour, once set, becomes a GradientDrawable background. Every change redisplays the owner.
 */
class ShadowLayoutWrapper(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val owner: View
) : IShadowLayoutWrapper {

    override val shadowLayoutWrapper: IShadowLayoutWrapper
        get() = this

    private var borderColor: Int = Color.TRANSPARENT
    private var borderWidth: Int = 0
    /**
     * This stays null until setSolidColor is first called. That is how redisplay tells "no fill
     * set" apart from an explicit transparent fill.
     */
    private var solidColor: Int? = null
    private var showBorderOnlyBeforeL = false

    override var shadowColor: Int = Color.BLACK
        set(value) {
            field = value
            redisplay()
        }

    override var shadowAlpha: Float = 0.25f
        set(value) {
            field = value
            redisplay()
        }

    /**
     * Eight values, two per corner (top-left, top-right, bottom-right, bottom-left).
     */
    override var cornerRadii: FloatArray = FloatArray(8)
        set(value) {
            field = value
            redisplay()
        }

    override var radius: Int = 0
        set(value) {
            field = value
            redisplay()
        }

    override var shadowElevation: Int = 0
        set(value) {
            field = value
            redisplay()
        }

    /**
     * A positive radius wins. Otherwise the largest corner value is used, because an Outline round
     * rect takes a single radius: corner pairs of 8, 8, 0 and 0 give 8 for all four corners.
     */
    private fun outlineRadius(): Float {
        if (radius > 0) return radius.toFloat()
        return cornerRadii.maxOrNull() ?: 0f
    }

    override fun redisplay() {
        val r = outlineRadius()
        owner.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Before layout the view has no size, so the outline is left unset until the
                // provider is asked again.
                if (view.width <= 0 || view.height <= 0) return
                outline.setRoundRect(0, 0, view.width, view.height, r)
                // The outline's alpha scales the shadow's opacity. It is 0.25 by default.
                outline.alpha = shadowAlpha
            }
        }
        // Clipping is turned on only for rounded corners. With radius 0, content may draw past the
        // outline.
        owner.clipToOutline = r > 0
        owner.elevation = shadowElevation.toFloat()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            owner.outlineAmbientShadowColor = shadowColor
            owner.outlineSpotShadowColor = shadowColor
        }
        val solid = solidColor
        if (solid != null || borderWidth > 0) {
            val background = GradientDrawable()
            // A border alone gets a transparent fill, so only the stroke shows.
            background.setColor(solid ?: Color.TRANSPARENT)
            if (borderWidth > 0) background.setStroke(borderWidth, borderColor)
            // As in outlineRadius, a single radius overrides the per-corner array. The background
            // can therefore show distinct corners while the outline uses only their largest value.
            if (radius > 0) background.cornerRadius = radius.toFloat() else background.cornerRadii = cornerRadii
            owner.background = background
        }
        // The provider is asked for the outline again only after invalidateOutline. This call is
        // what makes the new radius and alpha reach the shadow.
        owner.invalidateOutline()
        owner.invalidate()
    }

    override fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
        redisplay()
    }

    override fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        redisplay()
    }

    override fun setSolidColor(solidColor: Int) {
        this.solidColor = solidColor
        redisplay()
    }

    /**
     * Only matters below Android 5.0, which this app does not run on; kept for the interface.
     */
    override fun setShowBorderOnlyBeforeL(showBorderOnlyBeforeL: Boolean) {
        this.showBorderOnlyBeforeL = showBorderOnlyBeforeL
    }

    /**
     * Each assignment goes through its property setter, so redisplay runs once per value, twice
     * here.
     */
    override fun setRadiusAndShadow(radius: Int, shadowElevation: Int) {
        this.radius = radius
        this.shadowElevation = shadowElevation
    }

    /**
     * There are three setter calls here, so redisplay runs three times.
     */
    override fun setRadiusAndShadow(radius: Int, shadowElevation: Int, shadowColor: Int) {
        this.radius = radius
        this.shadowElevation = shadowElevation
        this.shadowColor = shadowColor
    }
}
