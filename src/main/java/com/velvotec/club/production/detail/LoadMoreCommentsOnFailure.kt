/*
 * No-op failure callback for further comment pages; the message is ignored.
 */
package com.velvotec.club.production.detail

object LoadMoreCommentsOnFailure : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
