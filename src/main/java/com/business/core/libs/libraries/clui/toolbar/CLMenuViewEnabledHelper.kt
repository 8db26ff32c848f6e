/*
 * Mirrors one enabled flag onto the provider's action container and its direct children.
 */
package com.business.core.libs.libraries.clui.toolbar

class CLMenuViewEnabledHelper(private val provider: CLActionProvider) {

    /**
     * Reads false while the provider has no container, and writes are dropped in that case.
     */
    var isEnabled: Boolean
        get() = provider.actionContainer?.isEnabled ?: false
        set(value) {
            provider.actionContainer?.let { parent ->
                parent.isEnabled = value
                // Only direct children change; deeper descendants keep their own state.
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).isEnabled = value
                }
            }
        }
}
