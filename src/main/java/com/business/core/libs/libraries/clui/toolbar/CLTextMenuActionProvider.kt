/*
 * Builds a toolbar menu action as a plain text label whose colour and pixel size come from the
 * theme's text-menu style, and lets callers change its title, enabled state and badge.
 * onCreateActionView creates the label and adds it to the parent. title and removeBadge read the
 * lateinit textView field, so they need that call first. getOrCreateBadge may come earlier; it
 * then sets needAttachBadge so the badge is attached once the label exists. The enabled state is
 * kept by a helper that is given this provider.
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

import com.business.core.libs.libraries.clui.badge.CLBadgeDrawable
import com.business.core.libs.libraries.clui.resources.CLTextAppearance
import com.velvotec.club.R

/**
 * 文字菜单按钮
 */
class CLTextMenuActionProvider(context: Context) :
    CLActionProvider(context), CLMenuBadgeProvider, CLMenuEnabledProvider, CLMenuTitleTextProvider {
    private val badgeHelper = CLMenuBadgeHelper(context)
    private val enabledHelper = CLMenuViewEnabledHelper(this)
    private lateinit var textView: TextView
    /**
     * Set only when a badge is requested before the label exists, and read once in
     * onCreateActionView.
     */
    private var needAttachBadge = false
    override var isEnabled: Boolean
        get() = enabledHelper.isEnabled
        set(value) {
            enabledHelper.isEnabled = value
        }

    override fun onCreateActionView(forItem: MenuItem, parent: ViewGroup) {
        parent.background = null
        val textView = AppCompatTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER
            }
        }
        // The local textView shadows the field, so this copy is what lets title, getOrCreateBadge
        // and removeBadge reach the same view.
        this@CLTextMenuActionProvider.textView = textView

        context.theme.apply {
            val value = TypedValue()
            // With resolveRefs set to true, resourceId is the style that the theme points to; it
            // stays 0 when the theme sets no such attribute, and the label then keeps the
            // AppCompatTextView defaults.
            resolveAttribute(R.attr.clTextMenuStyle, value, true)
            val textMeunStyleResId = value.resourceId
            if (textMeunStyleResId != 0) {
                val arr = context.obtainStyledAttributes(
                    textMeunStyleResId,
                    com.common.assistant.R.styleable.CLTextMenu
                )
                // Falls back to 0 when the style names no text appearance, which skips all styling
                // below.
                val textAppearanceResId = arr.getResourceId(com.common.assistant.R.styleable.CLTextMenu_cltm_textAppearance, 0)
                if (textAppearanceResId != 0) {
                    val desc = CLTextAppearance(context, textAppearanceResId)
                    desc.textColor?.let {
                        textView.setTextColor(it)
                    }
                    // The size is applied in raw pixels; a size of zero or less leaves the default
                    // text size.
                    if (desc.textSize > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desc.textSize)
                    }
                }
                arr.recycle()
            }
        }
        textView.text = forItem.title
        // Attaches a badge that getOrCreateBadge requested before this view existed, once the view
        // is in the toolbar, whose parents the badge helper walks.
        if (needAttachBadge) {
            textView.post { badgeHelper.getOrCreateBadge(textView) }
        }
        parent.addView(textView)
    }

    /**
     * Valid only after onCreateActionView has set textView; before that, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override var title: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    override fun getOrCreateBadge(): CLBadgeDrawable {
        // The lateinit check lets a badge be requested before the label is created.
        return if (::textView.isInitialized) {
            badgeHelper.getOrCreateBadge(textView)
        } else {
            // The view does not exist yet, so onCreateActionView has the badge attached later.
            needAttachBadge = true
            badgeHelper.getOrCreateBadge(null)
        }
    }

    override fun removeBadge() {
        badgeHelper.removeBadge(textView)
    }
}
