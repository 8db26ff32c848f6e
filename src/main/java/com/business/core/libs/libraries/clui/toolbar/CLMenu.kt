/*
 * Extension functions that add menu items to a ClToolbar and then control them. Each item kind
 * (text, text action, translucent text, icon, button) sets its item to always show as an action
 * and attaches its own action provider, which draws the item. The provider's view forwards taps
 * back through the menu's identifier action. Each kind has a resource-id overload that resolves
 * the string or drawable and delegates to the main overload. The MenuItem extensions look up the
 * attached provider through MenuItemCompat and cast it to a capability interface. When the
 * provider lacks that interface, the call does nothing.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat

/**
 * Builds the item in the order add, show-as-action, provider, click forwarding, and returns it.
 * Callers keep the item so they can later call the badge, enabled and title extensions on it.
 */
fun ClToolbar.addTextMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    title: CharSequence
): MenuItem {
    return menu.add(groupId, itemId, order, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The provider is attached before actionView is read on the next line. When actionView is
        // null, no click listener is set.
        MenuItemCompat.setActionProvider(this, CLTextMenuActionProvider(context))
        actionView?.setOnClickListener {
            // Routes a tap on the custom view to the same menu handling a plain item tap would
            // get, using the item id passed in and no flags.
            menu.performIdentifierAction(itemId, 0)
        }
    }
}

fun ClToolbar.addTextMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    @StringRes title: Int
): MenuItem {
    // Resolves the string with resources.getString. An unknown id throws
    // Resources.NotFoundException before any item is added.
    return addTextMenu(
        groupId = groupId,
        itemId = itemId,
        order = order,
        title = resources.getString(title)
    )
}

fun ClToolbar.addTextActionMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    title: CharSequence
): MenuItem {
    return menu.add(groupId, itemId, order, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setActionProvider(this, CLTextActionMenuActionProvider(context))
        actionView?.setOnClickListener {
            menu.performIdentifierAction(itemId, 0)
        }
    }
}

fun ClToolbar.addTextActionMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    @StringRes title: Int
): MenuItem {
    return addTextActionMenu(
        groupId = groupId,
        itemId = itemId,
        order = order,
        title = resources.getString(title)
    )
}

fun ClToolbar.addTextTranslucenceMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    title: CharSequence
): MenuItem {
    return menu.add(groupId, itemId, order, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setActionProvider(this, CLTextTranslucenceMenuActionProvider(context))
        actionView?.setOnClickListener {
            menu.performIdentifierAction(itemId, 0)
        }
    }
}

fun ClToolbar.addTextTranslucenceMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    @StringRes title: Int
): MenuItem {
    return addTextTranslucenceMenu(
        groupId = groupId,
        itemId = itemId,
        order = order,
        title = resources.getString(title)
    )
}

fun ClToolbar.addIconMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    icon: Drawable?
): MenuItem {
    // The title is null because the icon represents the item.
    return menu.add(groupId, itemId, order, null).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        setIcon(icon)
        MenuItemCompat.setActionProvider(this, CLIconMenuActionProvider(context))
        actionView?.setOnClickListener {
            menu.performIdentifierAction(itemId, 0)
        }
    }
}

fun ClToolbar.addIconMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    @DrawableRes icon: Int
): MenuItem {
    // ContextCompat.getDrawable can return null for the id, and that null is passed on as the
    // icon.
    return addIconMenu(
        groupId = groupId,
        itemId = itemId,
        order = order,
        icon = ContextCompat.getDrawable(context, icon)
    )
}

fun ClToolbar.addButtonMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    title: CharSequence
): MenuItem {
    return menu.add(groupId, itemId, order, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setActionProvider(this, CLButtonMenuActionProvider(context))
        actionView?.setOnClickListener {
            menu.performIdentifierAction(itemId, 0)
        }
    }
}

fun ClToolbar.addButtonMenu(
    @IdRes groupId: Int = Menu.NONE,
    @IdRes itemId: Int = Menu.NONE,
    order: Int = Menu.NONE,
    @StringRes title: Int
): MenuItem {
    return addButtonMenu(
        groupId = groupId,
        itemId = itemId,
        order = order,
        title = resources.getString(title)
    )
}

/**
 * The safe cast yields null for providers without badge support, so the badge extensions then do
 * nothing.
 */
fun MenuItem.showBadgeDot() {
    (MenuItemCompat.getActionProvider(this) as? CLMenuBadgeProvider)?.getOrCreateBadge()
        ?.setDot()
}

fun MenuItem.showBadgeNumber(number: Int) {
    (MenuItemCompat.getActionProvider(this) as? CLMenuBadgeProvider)?.getOrCreateBadge()
        ?.setNumber(number)
}

fun MenuItem.showBadgeText(text: String) {
    (MenuItemCompat.getActionProvider(this) as? CLMenuBadgeProvider)?.getOrCreateBadge()
        ?.setText(text)
}

fun MenuItem.hideBadge() {
    (MenuItemCompat.getActionProvider(this) as? CLMenuBadgeProvider)?.removeBadge()
}

/**
 * Updates both the provider's view and the item's own flag, so the two stay in step.
 */
fun MenuItem.setMenuItemEnabled(enabled: Boolean) {
    (MenuItemCompat.getActionProvider(this) as? CLMenuEnabledProvider)?.isEnabled = enabled
    this.isEnabled = enabled
}

fun MenuItem.isMenuItemEnabled(): Boolean {
    // Reads only the item flag, which setMenuItemEnabled keeps matched to the view.
    return this.isEnabled
}

/**
 * Reads null when the provider has no title support. Writing null stores an empty string, because
 * the provider's title is non-null.
 */
var MenuItem.titleText: CharSequence?
    get() = (MenuItemCompat.getActionProvider(this) as? CLMenuTitleTextProvider)?.title
    set(value) {
        (MenuItemCompat.getActionProvider(this) as? CLMenuTitleTextProvider)?.title = value ?: ""
    }
