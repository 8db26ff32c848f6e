/*
 * Reports an index becoming selected or deselected, together with the total count.
 */
package com.business.core.libs.libraries.clui.indicator

interface OnNavigatorScrollListener {

    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
