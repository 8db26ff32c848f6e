package com.velvotec.club.production.detail

/**
 * Hands a loaded reply page to the sheet's adapter; same as [LoadSubCommentsOnSuccess].
 */
internal typealias OnCollectItem = LoadSubCommentsOnSuccess
