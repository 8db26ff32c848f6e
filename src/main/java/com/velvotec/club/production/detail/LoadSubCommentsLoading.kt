/*
 * No-op callback for when loading of replies starts.
 */
package com.velvotec.club.production.detail

object LoadSubCommentsLoading : () -> Unit {
    override fun invoke() {
    }
}
