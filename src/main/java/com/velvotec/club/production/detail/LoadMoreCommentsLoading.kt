/*
 * No-op callback for when loading of a further comment page starts.
 */
package com.velvotec.club.production.detail

object LoadMoreCommentsLoading : () -> Unit {
    override fun invoke() {
    }
}
