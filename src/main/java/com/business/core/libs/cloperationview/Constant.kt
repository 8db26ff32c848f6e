/*
 * Holds string codes for operation display types: view, dialog, banner, top view.
 */
package com.business.core.libs.cloperationview

class Constant {

    companion object {
        const val TYPE_VIEW = "1"
        const val TYPE_DIALOG = "2"
        const val TYPE_BANNER = "3"
        const val TYPE_TOP_VIEW = "4"
    }
}
