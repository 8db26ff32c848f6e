/*
 * Capability for action providers whose displayed title can be read and replaced.
 */
package com.business.core.libs.libraries.clui.toolbar

interface CLMenuTitleTextProvider {

    var title: CharSequence
}
