package com.velvotec.club.production.detail

/**
 * Shows a reply-load failure; same as [LoadSubCommentsOnFailure].
 */
internal typealias OnCollectError = LoadSubCommentsOnFailure
