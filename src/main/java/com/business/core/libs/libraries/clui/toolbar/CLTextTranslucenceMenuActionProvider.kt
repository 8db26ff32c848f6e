/*
 * Builds a toolbar menu action as a text label styled from the theme's translucent text-menu
 * style, with a title, an enabled state and a badge. onCreateActionView must run before title and
 * removeBadge, because both read the lateinit textView field. A badge requested earlier is only
 * created at first, and needAttachBadge makes onCreateActionView attach it after the label is
 * posted into the parent. The enabled state lives in a helper that is built with this provider.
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
 * 通透文字菜单按钮
 */
class CLTextTranslucenceMenuActionProvider(context: Context) :
    CLActionProvider(context), CLMenuBadgeProvider, CLMenuEnabledProvider, CLMenuTitleTextProvider {
    private val badgeHelper = CLMenuBadgeHelper(context)
    private val enabledHelper = CLMenuViewEnabledHelper(this)
    private lateinit var textView: TextView
    /**
     * Becomes true only when getOrCreateBadge runs before textView is assigned.
     */
    private var needAttachBadge = false

    override var isEnabled: Boolean
        get() = enabledHelper.isEnabled
        set(value) {
            enabledHelper.isEnabled = value
        }

    override fun onCreateActionView(forItem: MenuItem, parent: ViewGroup) {
        parent.background = null
        // Assigns the field directly, so later badge and title calls operate on this label.
        textView = AppCompatTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER
            }
        }
        context.theme.apply {
            val value = TypedValue()
            // resourceId stays 0 when the theme does not set this attribute, and then no text
            // styling is applied.
            resolveAttribute(R.attr.clTextTranslucenceMenuStyle, value, true)
            val textMenuStyleResId = value.resourceId
            if (textMenuStyleResId != 0) {
                val arr = context.obtainStyledAttributes(
                    textMenuStyleResId,
                    com.common.assistant.R.styleable.CLTextActionMenu
                )
                // The default of 0 means the style has no text appearance, so colour and size are
                // left unchanged.
                val textAppearanceResId = arr.getResourceId(com.common.assistant.R.styleable.CLTextActionMenu_clta_textAppearance, 0)
                if (textAppearanceResId != 0) {
                    val desc = CLTextAppearance(context,textAppearanceResId)
                    desc.textColor?.let {
                        textView.setTextColor(it)
                    }
                    if (desc.textSize > 0) {
                        // Uses a pixel unit because the size is applied as a pixel value; sizes of
                        // zero or less are ignored.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,desc.textSize)
                    }
                }
                // Releases the typed array once its one attribute has been read.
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
     * Reading or writing this before onCreateActionView throws
     * UninitializedPropertyAccessException, because textView is lateinit.
     */
    override var title: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    override fun getOrCreateBadge(): CLBadgeDrawable {
        // Passes null to the helper when no view exists yet, and returns its badge either way.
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
