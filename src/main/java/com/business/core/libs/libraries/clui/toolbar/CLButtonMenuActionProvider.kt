/*
 * Shows a menu item as a text button inside the container that CLActionProvider creates. The text
 * comes from the item's title. Its colour, size, font, background and padding come from the style
 * that the theme's clButtonMenuStyle attribute points to. Enabled state is delegated to a
 * CLMenuViewEnabledHelper. Title changes go through a CLMenuTitleTextHelper bound to the button,
 * so onCreateActionView must run before the title is read or set.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.business.core.libs.libraries.clui.resources.CLTextAppearance
import com.velvotec.club.R
import kotlin.LazyThreadSafetyMode

/**
 * 负责显示菜单中的Text按钮，需要提供字符串资源
 */
class CLButtonMenuActionProvider(
    context: Context
) : CLActionProvider(context), CLMenuEnabledProvider, CLMenuTitleTextProvider {

    private val enabledHelper = CLMenuViewEnabledHelper(this)
    /**
     * The helper is created on the first title access and captures button, so that access throws
     * until onCreateActionView has assigned the lateinit button.
     */
    private val titleHelper: CLMenuTitleTextHelper by lazy(LazyThreadSafetyMode.NONE) {
        CLMenuTitleTextHelper(button)
    }
    private lateinit var button: TextView

    override fun onCreateActionView(forItem: MenuItem, parent: ViewGroup) {
        // Removes the actionButtonStyle background from the container, so only the button's own
        // styled background shows.
        parent.background = null
        button = AppCompatTextView(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        button.layoutParams = layoutParams
        button.text = forItem.title
        val buttonMenuStyleTypedValue = TypedValue()
        // The attribute is resolved to a style resource. A resourceId of 0 means the theme does
        // not define one, and the button keeps the plain AppCompatTextView look with only its
        // title set.
        context.theme.resolveAttribute(R.attr.clButtonMenuStyle, buttonMenuStyleTypedValue, true)
        if (buttonMenuStyleTypedValue.resourceId != 0) {
            val typedArray = context.obtainStyledAttributes(
                buttonMenuStyleTypedValue.resourceId,
                com.common.assistant.R.styleable.CLButtonMenu
            )
            // 0 means no text appearance is set.
            val textAppearanceId =
                typedArray.getResourceId(com.common.assistant.R.styleable.CLButtonMenu_clbm_textAppearance, 0)
            if (textAppearanceId != 0) {
                val textAppearance = CLTextAppearance(
                    context,
                    textAppearanceId
                )
                val textColors = textAppearance.textColor
                if (textColors != null) {
                    button.setTextColor(textColors)
                }
                // A size of 0 or less is treated as unset, so the view's default text size stays.
                // Otherwise the value is passed as raw pixels.
                if (textAppearance.textSize > 0f) {
                    button.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textAppearance.textSize
                    )
                }
                // Unlike colour and size, the font is assigned whenever a text appearance exists,
                // with no null check.
                button.typeface = textAppearance.getFont(context)
            }
            val background = typedArray.getDrawable(com.common.assistant.R.styleable.CLButtonMenu_clbm_background)
            if (background != null) {
                button.background = background
            }
            // A single padding overrides all four sides; otherwise each side defaults to 0 and
            // start/end follow layout direction.
            if (typedArray.hasValue(com.common.assistant.R.styleable.CLButtonMenu_clbm_padding)) {
                val padding = typedArray.getDimensionPixelSize(com.common.assistant.R.styleable.CLButtonMenu_clbm_padding, 0)
                button.setPadding(padding, padding, padding, padding)
            } else {
                val startPadding =
                    typedArray.getDimensionPixelOffset(4, 0)
                val topPadding =
                    typedArray.getDimensionPixelOffset(2, 0)
                val endPadding =
                    typedArray.getDimensionPixelOffset(5, 0)
                val bottomPadding =
                    typedArray.getDimensionPixelOffset(3, 0)
                button.setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding)
            }
            // The TypedArray is recycled only after every attribute above has been read from it.
            typedArray.recycle()
        }
        parent.addView(button)
    }

    override var isEnabled: Boolean
        get() = enabledHelper.isEnabled
        set(value) {
            enabledHelper.isEnabled = value
        }

    override var title: CharSequence
        get() = titleHelper.title
        set(value) {
            titleHelper.title = value
        }
}
