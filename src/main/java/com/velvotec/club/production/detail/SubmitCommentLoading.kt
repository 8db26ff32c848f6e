package com.velvotec.club.production.detail

/**
 * No-op start handler of a comment submit; the input dialog has already closed.
 */
object SubmitCommentLoading : () -> Unit {
    override fun invoke() {
    }
}
