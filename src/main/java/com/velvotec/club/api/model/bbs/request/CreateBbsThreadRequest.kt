package com.velvotec.club.api.model.bbs.request

/**
 * Older name of BbsThreadCreateRequest, still used by CyCommunityViewModel.
 */
typealias CreateBbsThreadRequest = BbsThreadCreateRequest
