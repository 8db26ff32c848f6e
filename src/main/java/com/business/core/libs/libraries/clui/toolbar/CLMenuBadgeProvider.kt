/*
 * Menu action providers that expose a badge to create, fetch or remove.
 */
package com.business.core.libs.libraries.clui.toolbar

import com.business.core.libs.libraries.clui.badge.CLBadgeDrawable

/**
 * 菜单能够提供角标属性
 */
interface CLMenuBadgeProvider {
    fun getOrCreateBadge(): CLBadgeDrawable
    fun removeBadge()
}
