package com.velvotec.club.production.detail

/**
 * Deferred reply-list fetch used by loadSubComments; same as [ArtworkCommentBottomSheetLoadSubComments11].
 */
internal typealias SubCommentsFlowBlock = ArtworkCommentBottomSheetLoadSubComments11
