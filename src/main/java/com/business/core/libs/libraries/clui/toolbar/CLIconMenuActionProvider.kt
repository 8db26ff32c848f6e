/*
 * Shows a menu item's icon as an image inside the CLActionProvider container. If the theme's
 * clIconMenuStyle attribute names a style, it sizes and tints the icon; otherwise the drawable is
 * shown as given. Badges go through a CLMenuBadgeHelper. A badge may be requested before the view
 * exists: getOrCreateBadge then sets needAttachBadge, and onCreateActionView posts the attach once
 * the view has been added to its parent. Enabled state is delegated to a CLMenuViewEnabledHelper.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.DrawableUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuItemCompat
import com.business.core.libs.clutils.utils.DipUtils
import com.business.core.libs.libraries.clui.badge.CLBadgeDrawable
import com.velvotec.club.R

/**
 * 负责显示菜单中的图标按钮，需要提供图标
 */
class CLIconMenuActionProvider(
    context: Context
) : CLActionProvider(context), CLMenuBadgeProvider, CLMenuEnabledProvider {

    /**
     * One helper per provider, so the item keeps a single badge drawable across calls.
     */
    private val badgeHelper = CLMenuBadgeHelper(context)
    private val enabledHelper = CLMenuViewEnabledHelper(this)
    /**
     * lateinit: removeBadge throws if called before onCreateActionView.
     */
    private lateinit var iconImageView: ImageView
    /**
     * Set when a badge is requested before the icon view exists, so onCreateActionView can attach
     * it once the view is built.
     */
    private var needAttachBadge = false

    override var isEnabled: Boolean
        get() = enabledHelper.isEnabled
        set(value) {
            enabledHelper.isEnabled = value
        }

    override fun onCreateActionView(forItem: MenuItem, parent: ViewGroup) {
        iconImageView = AppCompatImageView(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        iconImageView.layoutParams = layoutParams
        iconImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // An item with no icon still gets an empty ImageView, and the badge logic below still runs
        // for it.
        val icon = forItem.icon
        if (icon != null) {
            // Wrapping lets the DrawableCompat tint calls below work on older API levels. The
            // wrapped drawable is the one that gets displayed.
            val wrappedDrawable: Drawable = DrawableCompat.wrap(icon)
            val iconMenuStyleTypedValue = TypedValue()
            context.theme.resolveAttribute(
                R.attr.clIconMenuStyle,
                iconMenuStyleTypedValue,
                true
            )
            if (iconMenuStyleTypedValue.resourceId != 0) {
                val typedArray = context.obtainStyledAttributes(
                    iconMenuStyleTypedValue.resourceId,
                    com.common.assistant.R.styleable.CLIconMenu
                )
                // Sizing writes to iconImageView.layoutParams, so this call needs the layout
                // params set just above.
                setupDrawableWithAttr(forItem, wrappedDrawable, typedArray)
                typedArray.recycle()
            }
            iconImageView.setImageDrawable(wrappedDrawable)
        }
        // Attaches a badge that getOrCreateBadge requested before this view existed, once the view
        // is in the toolbar, whose parents the badge helper walks.
        if (needAttachBadge) {
            iconImageView.post { badgeHelper.getOrCreateBadge(iconImageView) }
        }
        parent.addView(iconImageView)
    }

    override fun getOrCreateBadge(): CLBadgeDrawable {
        return if (::iconImageView.isInitialized) {
            badgeHelper.getOrCreateBadge(this.iconImageView)
        } else {
            // The view does not exist yet, so onCreateActionView has the badge attached later.
            needAttachBadge = true
            badgeHelper.getOrCreateBadge(null)
        }
    }

    override fun removeBadge() {
        badgeHelper.removeBadge(this.iconImageView)
    }

    /**
     * 对图标设置属性
     */
    private fun setupDrawableWithAttr(
        forItem: MenuItem,
        icon: Drawable,
        typedArray: TypedArray
    ) {
        // MAX_ICON_SIZE is converted from dp to pixels, so the cap scales with screen density.
        val maxIconSoze = DipUtils.dip2px(MAX_ICON_SIZE)

        // If the style sets no size, the drawable's intrinsic size is used.
        var height = typedArray.getDimensionPixelOffset(com.common.assistant.R.styleable.CLIconMenu_clim_iconHeight, icon.intrinsicHeight)
        var width = typedArray.getDimensionPixelOffset(com.common.assistant.R.styleable.CLIconMenu_clim_iconWidth, icon.intrinsicWidth)

        // The menu item's own icon tint takes precedence over the style's tint.
        val tintList = MenuItemCompat.getIconTintList(forItem)
            ?: getColorStateList(
                context,
                typedArray,
                com.common.assistant.R.styleable.CLIconMenu_clim_iconTint
            )
        DrawableCompat.setTintList(
            icon,
            tintList
        )

        // The style's tint mode is parsed, falling back to SRC_IN when the attribute is absent.
        val tintMode = DrawableUtils.parseTintMode(
            typedArray.getInt(
                com.common.assistant.R.styleable.CLIconMenu_clim_iconTintMode,
                PorterDuff.Mode.SRC_IN.ordinal
            ), PorterDuff.Mode.SRC_IN
        )
        DrawableCompat.setTintMode(icon, tintMode)

        // 按比例调整宽高
        if (width > maxIconSoze) {
            height = (height.toFloat() * (maxIconSoze.toFloat() / width.toFloat())).toInt()
            width = maxIconSoze
        }
        if (height > maxIconSoze) {
            width = (width.toFloat() * (maxIconSoze.toFloat() / height.toFloat())).toInt()
            height = maxIconSoze
        }

        (iconImageView.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = width
            this.height = height
        }.also {
            iconImageView.layoutParams = it
        }
    }

    /**
     * 获取属性中的ColorStateList
     */
    private fun getColorStateList(
        context: Context,
        typedArray: TypedArray,
        index: Int
    ): ColorStateList? {
        // Tries AppCompatResources first, so colour resources such as selectors resolve with the
        // context theme.
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = AppCompatResources.getColorStateList(
                    context,
                    resourceId
                )
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }

        // Falls back to the raw attribute value. With no attribute this can be null, which leaves
        // the icon untinted.
        return typedArray.getColorStateList(index)
    }

    companion object {
        private const val MAX_ICON_SIZE = 32f
    }
}
