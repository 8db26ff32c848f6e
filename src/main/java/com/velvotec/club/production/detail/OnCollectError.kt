package com.velvotec.club.production.detail

/**
 * Shows a reply-load failure; same as [ArtworkCommentBottomSheetLoadSubComments14].
 */
internal typealias OnCollectError = ArtworkCommentBottomSheetLoadSubComments14
