package com.velvotec.club.production.detail

/**
 * The error message is ignored, so next-page failures stay silent.
 */
object ArtworkCommentBottomSheetLoadMoreComments14 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
