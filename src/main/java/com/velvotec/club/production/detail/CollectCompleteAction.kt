package com.velvotec.club.production.detail

/**
 * No-op completion action of loadSubComments; same as [ArtworkCommentBottomSheetLoadSubComments12].
 */
internal typealias CollectCompleteAction = ArtworkCommentBottomSheetLoadSubComments12
