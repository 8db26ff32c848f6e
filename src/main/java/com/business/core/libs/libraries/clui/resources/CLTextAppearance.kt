/*
 * Reads a text appearance style resource once, in init, into read-only fields. It then resolves a
 * Typeface lazily and caches it. Colors go through getColorStateList, which tries an AppCompat
 * lookup of the referenced resource before reading the attribute directly. getFont first tries the
 * font resource with textStyle applied. Failing that, it uses the family name string, then the
 * typeface enum, then the default typeface. Whichever result comes first is stored in the lateinit
 * font field for every later call.
 */
package com.business.core.libs.libraries.clui.resources

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import com.common.assistant.R

/**
 * CLTextAppearance 文本样式外观
 */
class CLTextAppearance(context: Context, id: Int) {

    val textSize: Float
    val textColor: ColorStateList?
    val textColorHint: ColorStateList?
    val textColorLink: ColorStateList?
    val textStyle: Int
    /**
     * This holds the raw android:typeface value. Only 1, 2 and 3, the companion constants, choose
     * a specific family in createFallbackFont.
     */
    val typeface: Int
    /**
     * This is 0 when the chosen fontFamily attribute is absent or is not a resource reference.
     */
    val fontFamilyResourceId: Int
    val fontFamily: String?
    val textAllCaps: Boolean
    val shadowColor: ColorStateList?
    val shadowDx: Float
    val shadowDy: Float
    val shadowRadius: Float

    /**
     * 获取字体
     * @param context 上下文环境
     * @return 字体
     */
    fun getFont(context: Context): Typeface {
        // After the first call the cached Typeface is returned, whatever context is passed in.
        return if (::font.isInitialized) {
            font
        } else {
            val resolvedFont: Typeface? =
                if (!context.isRestricted) {
                    // Any exception from the lookup, such as a missing font resource, becomes
                    // null, so the fallback chain is used instead.
                    runCatching {
                        ResourcesCompat.getFont(context, fontFamilyResourceId)?.let {
                            Typeface.create(it, textStyle)
                        }
                    }.getOrNull()
                } else {
                    null
                }
            font = resolvedFont ?: createFallbackFont()
            font
        }
    }

    private lateinit var font: Typeface

    private fun createFallbackFont(): Typeface {
        return when {
            // A family name takes precedence over the typeface enum. The enum branches are reached
            // only when no fontFamily string was read.
            fontFamily != null -> Typeface.create(fontFamily, textStyle)
            typeface == TYPEFACE_SANS -> Typeface.create(Typeface.SANS_SERIF, textStyle)
            typeface == TYPEFACE_SERIF -> Typeface.create(Typeface.SERIF, textStyle)
            typeface == TYPEFACE_MONOSPACE -> Typeface.create(Typeface.MONOSPACE, textStyle)
            else -> Typeface.create(Typeface.DEFAULT, textStyle)
        }
    }

    init {
        val appearance = context.obtainStyledAttributes(id, R.styleable.CLTextAppearance)
        textSize = appearance.getDimension(R.styleable.CLTextAppearance_android_textSize, 0f)
        textColor = getColorStateList(context, appearance, R.styleable.CLTextAppearance_android_textColor)
        textColorHint = getColorStateList(context, appearance, R.styleable.CLTextAppearance_android_textColorHint)
        textColorLink = getColorStateList(context, appearance, R.styleable.CLTextAppearance_android_textColorLink)
        textStyle = appearance.getInt(R.styleable.CLTextAppearance_android_textStyle, Typeface.NORMAL)
        // The default is TYPEFACE_SANS, so a style without android:typeface falls back to
        // sans-serif.
        typeface = appearance.getInt(R.styleable.CLTextAppearance_android_typeface, TYPEFACE_SANS)
        // The app fontFamily attribute wins over android:fontFamily. The resource id and the
        // string are both read from whichever index is chosen here.
        val fontFamilyIndex =
            if (appearance.hasValue(R.styleable.CLTextAppearance_fontFamily)) {
                R.styleable.CLTextAppearance_fontFamily
            } else {
                R.styleable.CLTextAppearance_android_fontFamily
            }
        fontFamilyResourceId = appearance.getResourceId(fontFamilyIndex, 0)
        fontFamily = appearance.getString(fontFamilyIndex)
        textAllCaps = appearance.getBoolean(R.styleable.CLTextAppearance_textAllCaps, false)
        shadowColor = getColorStateList(context, appearance, R.styleable.CLTextAppearance_android_shadowColor)
        shadowDx = appearance.getFloat(R.styleable.CLTextAppearance_android_shadowDx, 0f)
        shadowDy = appearance.getFloat(R.styleable.CLTextAppearance_android_shadowDy, 0f)
        shadowRadius = appearance.getFloat(R.styleable.CLTextAppearance_android_shadowRadius, 0f)
        appearance.recycle()
    }

    /**
     * When the attribute references a resource, it is loaded through AppCompatResources so that
     * selector color files are resolved. A literal color, or a lookup that returns null, falls
     * through to the TypedArray's own getColorStateList.
     */
    private fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = AppCompatResources.getColorStateList(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return attributes.getColorStateList(index)
    }

    companion object {
        private const val TYPEFACE_SANS = 1
        private const val TYPEFACE_SERIF = 2
        private const val TYPEFACE_MONOSPACE = 3
    }
}
