package com.velvotec.club.production.detail

/**
 * No-op start handler, so the first-page load shows no loading state.
 */
object ArtworkCommentBottomSheetLoadFirstPageComments12 : () -> Unit {
    override fun invoke() {
    }
}
