/*
 * Renders a menu item as a centred text view, styled from the theme's clTextActionMenuStyle
 * attribute. Over that view it offers badge, enabled and title support. The view is built only in
 * onCreateActionView. A badge requested earlier is remembered by a flag and attached once the view
 * exists. Enabled state goes through a helper that toggles the provider's container and its
 * children.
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

class CLTextActionMenuActionProvider(
    context: Context
) : CLActionProvider(context), CLMenuBadgeProvider, CLMenuEnabledProvider, CLMenuTitleTextProvider {

    /**
     * Set only in onCreateActionView. Calling title members or removeBadge before that throws.
     */
    private lateinit var textView: TextView
    /**
     * Set by getOrCreateBadge when no view exists yet; read once in onCreateActionView.
     */
    private var needAttachBadge = false
    private val badgeHelper = CLMenuBadgeHelper(context)
    /**
     * The helper reaches the container only when isEnabled is used, not at construction.
     */
    private val enabledHelper = CLMenuViewEnabledHelper(this)

    override fun onCreateActionView(forItem: MenuItem, parent: ViewGroup) {
        // Clears the container's background so nothing is drawn behind the text.
        parent.background = null
        textView = AppCompatTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        val typedValue = TypedValue()
        // resourceId stays 0 when the theme does not define the attribute. In that case the text
        // view keeps its default styling.
        context.theme.resolveAttribute(R.attr.clTextActionMenuStyle, typedValue, true)
        val defStyleRes = typedValue.resourceId
        if (defStyleRes != 0) {
            val styledAttrs = context.obtainStyledAttributes(
                defStyleRes,
                com.common.assistant.R.styleable.CLTextActionMenu
            )
            // A value of 0 means the style names no text appearance, so colour and size are left
            // unchanged.
            val appearance = styledAttrs.getResourceId(com.common.assistant.R.styleable.CLTextActionMenu_clta_textAppearance, 0)
            if (appearance != 0) {
                val textAppearance = CLTextAppearance(context, appearance)
                textAppearance.textColor?.let {
                    textView.setTextColor(it)
                }
                // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
                // scaling it again. A zero or negative size is ignored.
                if (textAppearance.textSize > 0f) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textAppearance.textSize)
                }
            }
            // Recycled only after every read from styledAttrs, since a recycled TypedArray must
            // not be used.
            styledAttrs.recycle()
        }
        // Copies the item title once at creation; later changes go through the title property.
        textView.text = forItem.title
        // Attaches a badge that getOrCreateBadge requested before this view existed, once the view
        // is in the toolbar, whose parents the badge helper walks.
        if (needAttachBadge) {
            textView.post { badgeHelper.getOrCreateBadge(textView) }
        }
        parent.addView(textView)
    }

    override fun getOrCreateBadge(): CLBadgeDrawable {
        // Checks the lateinit view, so a badge request before onCreateActionView does not throw.
        return if (::textView.isInitialized) {
            badgeHelper.getOrCreateBadge(textView)
        } else {
            // The view does not exist yet, so onCreateActionView has the badge attached later.
            needAttachBadge = true
            // The helper gets no view, and the badge is attached later through needAttachBadge.
            badgeHelper.getOrCreateBadge(null)
        }
    }

    override fun removeBadge() {
        badgeHelper.removeBadge(textView)
    }

    /**
     * Delegates to the helper, so it reads false before the container exists.
     */
    override var isEnabled: Boolean
        get() = enabledHelper.isEnabled
        set(value) {
            enabledHelper.isEnabled = value
        }

    override var title: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }
}
