package com.velvotec.club.production.detail

/**
 * No-op start handler, so expanding replies shows no loading state.
 */
object ArtworkCommentBottomSheetLoadSubComments12 : () -> Unit {
    override fun invoke() {
    }
}
