/*
 * No-op failure callback for the first comment page; the message is ignored.
 */
package com.velvotec.club.production.detail

object LoadFirstPageCommentsOnFailure : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
