package com.velvotec.club.production.detail

/**
 * Hands a loaded reply page to the sheet's adapter; same as [ArtworkCommentBottomSheetLoadSubComments13].
 */
internal typealias OnCollectItem = ArtworkCommentBottomSheetLoadSubComments13
