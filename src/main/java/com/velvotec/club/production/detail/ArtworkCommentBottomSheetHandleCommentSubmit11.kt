package com.velvotec.club.production.detail

/**
 * No-op start handler of a comment submit; the input dialog has already closed.
 */
object ArtworkCommentBottomSheetHandleCommentSubmit11 : () -> Unit {
    override fun invoke() {
    }
}
