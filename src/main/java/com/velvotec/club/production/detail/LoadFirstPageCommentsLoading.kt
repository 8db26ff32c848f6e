/*
 * No-op callback for when loading of the first comment page starts.
 */
package com.velvotec.club.production.detail

object LoadFirstPageCommentsLoading : () -> Unit {
    override fun invoke() {
    }
}
