package com.velvotec.club.production.detail

/**
 * No-op completion action of loadSubComments; same as [LoadSubCommentsLoading].
 */
internal typealias CollectCompleteAction = LoadSubCommentsLoading
