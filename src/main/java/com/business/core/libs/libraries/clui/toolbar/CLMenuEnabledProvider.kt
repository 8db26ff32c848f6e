/*
 * Menu action providers that expose a settable enabled state.
 */
package com.business.core.libs.libraries.clui.toolbar

/**
 * 菜单能够提供Enabled属性
 */
interface CLMenuEnabledProvider {
    var isEnabled: Boolean
}
