package com.velvotec.club.production.detail

/**
 * Deferred reply-list fetch used by loadSubComments; same as [LoadSubCommentsFlow].
 */
internal typealias SubCommentsFlowBlock = LoadSubCommentsFlow
