/*
 * Gives a layout view a shadow, border, fill and corner API. Every default member forwards to the
 * one object returned by shadowLayoutWrapper, so an implementer only has to supply that property.
 * Reads and writes pass straight through, and this interface keeps no state of its own.
 */
package com.business.core.libs.shadowlayout

import androidx.annotation.ColorInt

interface IShadowLayout {
    /**
     * Implementers supply this object, and every value set through the defaults below is stored in
     * it.
     */
    val shadowLayoutWrapper: IShadowLayoutWrapper

    /**
     * Asks the wrapper to apply the current settings again.
     */
    fun redisplay() {
        shadowLayoutWrapper.redisplay()
    }

    var shadowColor: Int
        get() = shadowLayoutWrapper.shadowColor
        set(@ColorInt value) {
            shadowLayoutWrapper.shadowColor = value
        }

    fun setBorderColor(@ColorInt borderColor: Int) {
        shadowLayoutWrapper.setBorderColor(borderColor)
    }

    fun setBorderWidth(borderWidth: Int) {
        shadowLayoutWrapper.setBorderWidth(borderWidth)
    }

    fun setSolidColor(@ColorInt solidColor: Int) {
        shadowLayoutWrapper.setSolidColor(solidColor)
    }


    var shadowAlpha: Float
        get() = shadowLayoutWrapper.shadowAlpha
        set(value) {
            shadowLayoutWrapper.shadowAlpha = value
        }

    var cornerRadii: FloatArray
        get() = shadowLayoutWrapper.cornerRadii
        set(value) {
            shadowLayoutWrapper.cornerRadii = value
        }


    var radius: Int
        get() = shadowLayoutWrapper.radius
        set(value) {
            shadowLayoutWrapper.radius = value
        }

    var shadowElevation: Int
        get() = shadowLayoutWrapper.shadowElevation
        set(value) {
            shadowLayoutWrapper.shadowElevation = value
        }


    fun setShowBorderOnlyBeforeL(showBorderOnlyBeforeL: Boolean) {
        shadowLayoutWrapper.setShowBorderOnlyBeforeL(showBorderOnlyBeforeL)
    }

    /**
     * Sets the radius and the elevation with one call on the wrapper instead of two separate
     * property writes.
     */
    fun setRadiusAndShadow(
        radius: Int,
        shadowElevation: Int,
    ) {
        shadowLayoutWrapper.setRadiusAndShadow(radius, shadowElevation)
    }

    /**
     * Works like the two-argument form and also passes the shadow color to the wrapper.
     */
    fun setRadiusAndShadow(
        radius: Int,
        shadowElevation: Int,
        @ColorInt shadowColor: Int,
    ) {
        shadowLayoutWrapper.setRadiusAndShadow(radius, shadowElevation, shadowColor)
    }


}
