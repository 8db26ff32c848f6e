package com.velvotec.club.api.model.bbs.request

/**
 * Older name of BbsDeleteCookieRequest, still used by CyCommunityViewModel.
 */
typealias DeleteBbsCookieRequest = BbsDeleteCookieRequest
